package dimens

import android.content.res.Resources

/**
 * Converts dp to whole pixels with the system density.
 */
fun toPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
