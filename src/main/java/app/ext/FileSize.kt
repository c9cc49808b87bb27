/*
 * Turns a byte count into a label with 1024-based units and one decimal place, for example 1536
 * becomes "1.5 kB"; zero or negative input gives "0".
 */
package app.ext

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

fun Int.formatBytes(): String {
    if (this <= 0) return "0"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    // The unit index is the truncated base-1024 logarithm, so 1536 gives 1 (kB) and 1023 gives 0
    // (B).
    val digitGroups = (log10(this.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(
        this / 1024.0.pow(digitGroups.toDouble())
    ) + " " + units[digitGroups]
}
