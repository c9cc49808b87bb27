/*
 * Builds color items for the background picker from NoteBackground entities, exposing id, color
 * value and lock state through the BackgroundItem contract. create leaves isSelected at its false
 * default, so a freshly mapped color is never shown as chosen.
 */
package pl.weldevo.notepad.features.addEditNote.background.presentation.data

import androidx.annotation.Keep
import app.background.BackgroundItem
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class BackgroundColorDisplayable(
    override val id: Int,
    val colorValue: Int,
    override val isLocked: Boolean = false,
    override val isSelected : Boolean = false,
) : BackgroundItem {
    companion object {
        /**
         * For example, a locked color with noAdsActive true maps to isLocked false.
         */
        fun create(entity: NoteBackground, noAdsActive: Boolean): BackgroundColorDisplayable {
            return BackgroundColorDisplayable(
                id = entity.bgId.toInt(),
                colorValue = entity.color.colorValue,
                // Locked colors are unlocked once the no-ads option is active
                isLocked = entity.color.isLockedColor && !noAdsActive
            )
        }
    }
}
