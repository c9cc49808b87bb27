/*
 * Builds navigation directions by hand. Each private class pairs one action id with the argument
 * values that are written into a Bundle under fixed keys. The private constructors and private
 * classes leave the companion factories as the only way in, and each factory returns a plain
 * NavDirections. Equality and hashing cover every argument field, so two directions with the same
 * action class and values compare equal.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

/**
 * The constructor is private, so this class is only reached through its companion object.
 */
class NoteFragmentDirections private constructor() {

    private class NoteToRecorderAction(
        private val id: Long,
    ) : NavDirections {
        override val actionId = R.id.action_NoteFragment_to_recorderFragment
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so changing a returned
                // Bundle does not affect later reads.
                val result = Bundle()
                // The key string is what the receiving destination looks up, so renaming it here
                // alone breaks the handoff.
                result.putLong("id", this.id)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoteToRecorderAction) return false
            if (id != other.id) return false
            return true
        }

        /**
         * This agrees with equals because both rely only on id.
         */
        override fun hashCode(): Int = id.hashCode()

        override fun toString(): String = "ActionNoteFragmentToRecorderFragment(id=$id)"
    }

    private class NoteToRecordsListAction(
        private val itemId: Long,
    ) : NavDirections {
        override val actionId = R.id.action_NoteFragment_to_recordsListFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("itemId", this.itemId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoteToRecordsListAction) return false
            if (itemId != other.itemId) return false
            return true
        }

        override fun hashCode(): Int = itemId.hashCode()

        override fun toString(): String = "ActionNoteFragmentToRecordsListFragment(itemId=$itemId)"
    }

    private class NoteToGalleryAction(
        private val resId: Long,
        private val itemId: Long,
    ) : NavDirections {
        override val actionId = R.id.action_NoteFragment_to_galleryFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The gallery action always sends both ids, each under its own key.
                result.putLong("resId", this.resId)
                result.putLong("itemId", this.itemId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoteToGalleryAction) return false
            if (resId != other.resId) return false
            if (itemId != other.itemId) return false
            return true
        }

        override fun hashCode(): Int {
            // This is a 31-multiplier combination; for example, resId 2 and itemId 3 give 2, then
            // 31*2+3 = 65, since a small non-negative Long hashes to its own value.
            var result = resId.hashCode()
            result = 31 * result + itemId.hashCode()
            return result
        }

        override fun toString(): String = "ActionNoteFragmentToGalleryFragment(resId=$resId, itemId=$itemId)"
    }

    private class NoteToAddHintAction(
        private val isAddingPin: Boolean = false,
        private val id: Long = -1,
        private val isMigration: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_NoteFragment_to_addHintFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // All three keys are written even at their defaults, so the destination always
                // receives each value.
                result.putBoolean("isAddingPin", this.isAddingPin)
                result.putLong("id", this.id)
                result.putBoolean("isMigration", this.isMigration)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoteToAddHintAction) return false
            if (isAddingPin != other.isAddingPin) return false
            if (id != other.id) return false
            if (isMigration != other.isMigration) return false
            return true
        }

        override fun hashCode(): Int {
            // The booleans count as 1 or 0; for example, isAddingPin true, id 5 and isMigration
            // false give 1, then 31+5 = 36, then 36*31+0 = 1116.
            var result = if (isAddingPin) 1 else 0
            result = 31 * result + id.hashCode()
            result = 31 * result + (if (isMigration) 1 else 0)
            return result
        }

        override fun toString(): String =
            "ActionNoteFragmentToAddHintFragment(isAddingPin=$isAddingPin, id=$id, isMigration=$isMigration)"
    }

    private class CreateItemToDrawAction(
        private val noteId: Long,
    ) : NavDirections {
        /**
         * The action id starts from createItemFragment rather than NoteFragment, and the value
         * passed to createToDrawAction is sent under the key noteId.
         */
        override val actionId = R.id.action_createItemFragment_to_drawFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("noteId", this.noteId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateItemToDrawAction) return false
            if (noteId != other.noteId) return false
            return true
        }

        override fun hashCode(): Int = noteId.hashCode()

        override fun toString(): String = "ActionCreateItemFragmentToDrawFragment(noteId=$noteId)"
    }

    companion object {
        fun createToRecorderAction(id: Long): NavDirections = NoteToRecorderAction(id)

        fun createToDrawAction(
            noteId: Long,
        ): NavDirections = CreateItemToDrawAction(noteId)

        /**
         * There are no arguments, so the library's argument-free ActionOnlyNavDirections is used
         * and no private class is needed.
         */
        fun createToHiddenInfoAction(): NavDirections = ActionOnlyNavDirections(R.id.action_NoteFragment_to_hiddenInfoFragment)

        fun createToRecordsListAction(itemId: Long): NavDirections = NoteToRecordsListAction(itemId)

        fun createToGalleryAction(resId: Long, itemId: Long): NavDirections = NoteToGalleryAction(resId = resId, itemId = itemId)

        /**
         * Every parameter has a default, so a call with no arguments yields isAddingPin false, id
         * -1 and isMigration false.
         */
        fun createToAddHintAction(
            isAddingPin: Boolean = false,
            id: Long = -1,
            isMigration: Boolean = false,
        ): NavDirections = NoteToAddHintAction(isAddingPin, id, isMigration)
    }
}
