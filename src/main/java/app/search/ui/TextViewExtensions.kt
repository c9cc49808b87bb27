/*
 * Sets a TextView's text from a string resource and shows a drawable above it.
 */
package app.search.ui

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

fun TextView.setTextAndDrawable(@StringRes stringResId: Int, @DrawableRes drawableResId: Int) {
  text = resources.getString(stringResId)
  // Zeros leave the start, end and bottom without a drawable.
  setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0)
}
