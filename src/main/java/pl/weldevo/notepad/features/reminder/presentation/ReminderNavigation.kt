/*
 * Builds the NavDirections this screen uses to reach the note editor and the PIN entry screen.
 * NavigationActions is reached through the single actions instance. It fills in default values and
 * wraps them in private data classes. Each class reports a fixed action id and writes its fields
 * into a new Bundle whenever arguments is read. The Bundle keys are string literals, so renaming a
 * property here does not change the key that the receiving screen reads.
 */
package pl.weldevo.notepad.features.reminder.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

object ReminderNavigation {
    val actions = NavigationActions()

    class NavigationActions {
        // The reminder screen passes only id and noteType. The other arguments keep their
        // defaults, such as null for postAction, 0 for createdAt and -1 for categoryId.
        fun toNote(
            id: Long = -1,
            noteType: Int = -1,
            postAction: String? = null,
            hidden: Boolean = false,
            createdAt: Long = 0,
            categoryId: Int = -1,
        ): NavDirections = ActionReminderManagerFragmentToNoteFragment(id, noteType, postAction, hidden, createdAt, categoryId)

        // Both arguments are left at their defaults when the reminder screen calls this, so the
        // label is UNLOCK and isAddingPin is false.
        fun toEnterPin(
            label: String = "UNLOCK",
            isAddingPin: Boolean = false,
        ): NavDirections = ActionReminderManagerFragmentToEnterPinFragment(label, isAddingPin)
    }

    private data class ActionReminderManagerFragmentToNoteFragment constructor(
        private val id: Long = -1,
        private val noteType: Int = -1,
        private val postAction: String? = null,
        private val hidden: Boolean = false,
        private val createdAt: Long = 0,
        private val categoryId: Int = -1,
    ) : NavDirections {
        override val actionId: Int = R.id.action_reminderManagerFragment_to_NoteFragment

        /**
         * The getter builds a fresh Bundle from the stored values on every read instead of sharing
         * one instance. A null postAction is written as a null string under its key.
         */
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    putLong("id", this@ActionReminderManagerFragmentToNoteFragment.id)
                    putInt("noteType", this@ActionReminderManagerFragmentToNoteFragment.noteType)
                    putString("postAction", this@ActionReminderManagerFragmentToNoteFragment.postAction)
                    putBoolean("hidden", this@ActionReminderManagerFragmentToNoteFragment.hidden)
                    putLong("createdAt", this@ActionReminderManagerFragmentToNoteFragment.createdAt)
                    putInt("categoryId", this@ActionReminderManagerFragmentToNoteFragment.categoryId)
                }
    }

    private data class ActionReminderManagerFragmentToEnterPinFragment constructor(
        private val label: String = "UNLOCK",
        private val isAddingPin: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_reminderManagerFragment_to_EnterPinFragment

        /**
         * Like the note action, the getter rebuilds the Bundle on each read, with label and
         * isAddingPin under their literal keys.
         */
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    putString("label", this@ActionReminderManagerFragmentToEnterPinFragment.label)
                    putBoolean("isAddingPin", this@ActionReminderManagerFragmentToEnterPinFragment.isAddingPin)
                }
    }
}
