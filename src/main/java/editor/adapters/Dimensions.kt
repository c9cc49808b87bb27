/*
 * Converts dp and sp sizes to whole pixels using system display metrics, dropping any fraction.
 */
package editor.adapters

import android.content.res.Resources

fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun Int.spToPx() =   (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()
