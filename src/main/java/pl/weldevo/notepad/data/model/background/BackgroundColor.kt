/*
 * Holds a background color as an Int, with premium and locked flags defaulting to false.
 */
package pl.weldevo.notepad.data.model.background

import androidx.annotation.Keep

@Keep
data class BackgroundColor(
    val colorValue: Int,
    val isPremiumColor: Boolean = false,
    val isLockedColor: Boolean = false,
)
