package pl.weldevo.notepad.features.archive.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The archive's and the trash's ways out: a note, or the PIN screen before a locked note.
 */
object InactiveNotesDirections {
    private data class ToNote(override val actionId: Int, val id: Long, val noteType: Int) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("id", id)
                putInt("noteType", noteType)
            }
    }

    fun toNote(actionId: Int, id: Long, noteType: Int): NavDirections = ToNote(actionId, id, noteType)

    fun toEnterPin(actionId: Int): NavDirections = ActionOnlyNavDirections(actionId)
}
