/*
 * Describes a background image by its path string, with premium and locked flags that both default
 * to false.
 */
package pl.weldevo.notepad.data.model.background

import androidx.annotation.Keep

@Keep
data class BackgroundPicture(
    val picPath: String,
    val isPremiumPicture: Boolean = false,
    val isLockedPic: Boolean = false,
) {
    companion object {
        const val PIC_PATH_COL = "picPath"
    }
}
