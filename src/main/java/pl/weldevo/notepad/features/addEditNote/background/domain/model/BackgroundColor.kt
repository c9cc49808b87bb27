/*
 * Holds a note's background color and its premium and locked flags, copied unchanged from the
 * cached counterpart.
 */
package pl.weldevo.notepad.features.addEditNote.background.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundColorCached

@Keep
data class BackgroundColor(
    val colorValue: Int,
    val isPremiumColor: Boolean = false,
    val isLockedColor: Boolean = false
) {
    companion object {
        /**
         * Every field is passed explicitly, so the constructor's false defaults never apply on
         * this path.
         */
        fun fromCached(data: BackgroundColorCached): BackgroundColor =
            BackgroundColor(
                colorValue = data.colorValue,
                isPremiumColor = data.isPremiumColor,
                isLockedColor = data.isLockedColor
            )
    }
}
