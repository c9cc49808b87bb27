/*
 * Models the places the note editor can navigate to as a closed set of cases. Most cases wrap a
 * NavDirections, and their secondary constructors build it from plain ids through the factories in
 * NoteFragmentDirections.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import androidx.navigation.NavDirections

sealed class EditorDirections {

    data class AddPinHintDirection(val action: NavDirections) : EditorDirections() {

        /**
         * The pin flag is always set to true here, and isMigration keeps its default of false.
         */
        constructor(id: Long) : this(
            NoteFragmentDirections.createToAddHintAction(
                isAddingPin = true,
                id = id,
            )
        )
    }

    data class CropperFragmentDirection(private val action: NavDirections? = null) : EditorDirections()

    data class DrawingFragmentDirection(
        val action: NavDirections,
    ) : EditorDirections() {

        constructor(itemId: Long) : this(
            NoteFragmentDirections.createToDrawAction(itemId)
        )
    }

    data class GalleryFragmentDirection(
        val action: NavDirections,
    ) : EditorDirections() {

        constructor(
            resId: Long,
            itemId: Long,
        ) : this(
            NoteFragmentDirections.createToGalleryAction(
                resId = resId,
                itemId = itemId
            )
        )
    }

    /**
     * The action is optional and defaults to null here and in the cropper case, so both can be
     * created with no arguments.
     */
    data class NavigateUpDirection(private val action: NavDirections? = null, val showHM: Boolean = false) : EditorDirections()

    data class RecorderFragmentDirection(
        val action: NavDirections,
    ) : EditorDirections() {

        constructor(
            itemId: Long,
        ) : this(NoteFragmentDirections.createToRecorderAction(itemId)
        )
    }

}
