/*
 * Builds the navigation directions for leaving the hidden notes screen, either to a note screen or
 * to a PIN entry screen. Callers only get these through the two companion factory functions, which
 * return private data classes typed as NavDirections. Each class pairs a fixed navigation action
 * id with a Bundle that it rebuilds on every read of arguments, using fixed string keys.
 */
package pl.weldevo.notepad.features.hidden.presentation

import android.os.Bundle

class HiddenNotesFragmentDirections {
    private data class ActionHiddenNotesFragmentToNoteFragment(
        private val id: Long = -1L,
        private val noteType: Int = -1,
        private val postAction: String? = null,
        private val hidden: Boolean = false,
        private val createdAt: Long = 0L,
        private val categoryId: Int = -1,
    ) : androidx.navigation.NavDirections {
        override val actionId: Int = pl.weldevo.notepad.R.id.action_hiddenNotesFragment_to_NoteFragment
        /**
         * @return A [Bundle] containing all the data from this object.
         */
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so changing a returned bundle never alters
                // this object or later reads.
                val result = Bundle()
                result.putLong("id", this.id)
                result.putInt("noteType", this.noteType)
                // postAction may be null; putString then stores null under the key rather than
                // leaving it out.
                result.putString("postAction", this.postAction)
                result.putBoolean("hidden", this.hidden)
                result.putLong("createdAt", this.createdAt)
                result.putInt("categoryId", this.categoryId)
                return result
            }
    }

    private data class ActionHiddenNotesFragmentToEnterPinFragment(
        private val label: String = "UNLOCK",
        private val isAddingPin: Boolean = false,
    ) : androidx.navigation.NavDirections {
        override val actionId: Int = pl.weldevo.notepad.R.id.action_hiddenNotesFragment_to_EnterPinFragment
        /**
         * @return A [Bundle] containing all the data from this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("label", this.label)
                result.putBoolean("isAddingPin", this.isAddingPin)
                return result
            }
    }

    companion object {
        /**
         * Parameter names differ from the Bundle keys: noteId goes to id, type to noteType,
         * content to postAction and isHidden to hidden. They are passed by position, so reordering
         * the constructor fields would silently swap values of the same type.
         */
        fun actionToNote(
            noteId: Long = -1L,
            type: Int = -1,
            content: String? = null,
            isHidden: Boolean = false,
            createdAt: Long = 0L,
            categoryId: Int = -1,
        ): androidx.navigation.NavDirections = ActionHiddenNotesFragmentToNoteFragment(noteId, type,
            content, isHidden, createdAt, categoryId)

        /**
         * Calling with no arguments gives label "UNLOCK" and isAddingPin false.
         */
        fun actionToEnterPin(label: String = "UNLOCK", isAddingPin: Boolean =
            false): androidx.navigation.NavDirections = ActionHiddenNotesFragmentToEnterPinFragment(label,
            isAddingPin)
    }
}
