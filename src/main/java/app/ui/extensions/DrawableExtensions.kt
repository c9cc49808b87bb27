/*
 * Tints a drawable in place by setting a color filter, built from a color resource, with the given
 * blend mode.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun Drawable.tintDrawable(context: Context, colorResId: Int, porterDuff: PorterDuff.Mode) {
    setColorFilter(ContextCompat.getColor(context, colorResId), porterDuff)
}
