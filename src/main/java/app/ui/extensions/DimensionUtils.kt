/*
 * Converts between pixels and dp using the system display density, truncating results to Int.
 */
package app.ui.extensions

import android.content.res.Resources

fun Int.pxToDp() = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()
