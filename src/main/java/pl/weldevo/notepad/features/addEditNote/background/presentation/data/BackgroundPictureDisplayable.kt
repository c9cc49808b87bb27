/*
 * Builds picture items for the background picker from NoteBackground entities, exposing id, image
 * path and lock state through the BackgroundItem contract. create leaves isSelected at its false
 * default.
 */
package pl.weldevo.notepad.features.addEditNote.background.presentation.data

import androidx.annotation.Keep
import app.background.BackgroundItem
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class BackgroundPictureDisplayable(
    override val id: Int,
    val imagePath: String,
    override val isLocked: Boolean = false,
    override val isSelected : Boolean = false,
) : BackgroundItem {
    companion object {
        fun create(entity: NoteBackground, noAdsActive: Boolean): BackgroundPictureDisplayable {
            // The non-null assertion throws NullPointerException when the entity has no picture,
            // so callers must pass only entities whose picture is set.
            val picture = entity.picture!!
            return BackgroundPictureDisplayable(
                id = entity.bgId.toInt(),
                imagePath = picture.picPath,
                // Locked pictures are unlocked once the no-ads option is active
                isLocked = picture.isLockedPic && !noAdsActive
            )
        }
    }
}
