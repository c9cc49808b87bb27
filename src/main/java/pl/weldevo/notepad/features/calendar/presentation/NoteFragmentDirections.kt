package pl.weldevo.notepad.features.calendar.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

/**
 * The calendar's ways out: a note (a new one dated on the chosen day), or the PIN screen before a
 * locked note.
 */
class NoteFragmentDirections private constructor() {
    private data class ActionCalendarFragmentToNoteFragment(
        val itemId: Long,
        val noteType: Int,
        val dateToReminder: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.action_calendarFragment_to_NoteFragment

        // The editor dates a new note from createdAt when it is above 0.
        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("id", itemId)
                putInt("noteType", noteType)
                putLong("createdAt", dateToReminder)
            }
    }

    companion object {
        fun actionToNoteFragment(itemId: Long, noteType: Int, dateToReminder: Long): NavDirections =
            ActionCalendarFragmentToNoteFragment(itemId, noteType, dateToReminder)

        fun actionToRemindPinFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_calendarFragment_to_EnterPinFragment)
    }
}
