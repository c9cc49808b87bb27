/*
 * Holds a note background picture's path and its premium and locked flags, mapped from the cached
 * form when one exists.
 */
package pl.weldevo.notepad.features.addEditNote.background.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundPictureCached

@Keep
data class BackgroundPicture(
    val picPath: String,
    val isPremiumPicture: Boolean = false,
    val isLockedPic: Boolean = false
) {
    companion object {
        /**
         * Null in gives null out, so a background without a picture stays without one.
         */
        fun fromCached(data: BackgroundPictureCached?): BackgroundPicture? =
            data?.let {
                BackgroundPicture(it.picPath, it.isPremiumPicture, it.isLockedPic)
            }
    }
}
