/*
 * Navigation out of the search screen, either to a note with its id and type or to the PIN screen,
 * as NavDirections with fixed action ids.
 */
package pl.weldevo.notepad.features.search.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

/**
 * The search screen's ways out: a found note, or the PIN screen before a locked one.
 */
class SearchFragmentDirections private constructor() {
    /**
     * id travels as a Long under "id" and noteType as an Int under "noteType", and a new Bundle is
     * built on each read.
     */
    private data class ActionSearchFragmentToNoteFragment(val id: Long, val noteType: Int) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_NoteFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("id", id)
                putInt("noteType", noteType)
            }
    }

    companion object {
        /**
         * The Int id is widened to Long to fit the argument type.
         */
        fun actionToNoteFragment(id: Int, noteType: Int): NavDirections =
            ActionSearchFragmentToNoteFragment(id.toLong(), noteType)

        /**
         * The PIN screen takes no arguments.
         */
        fun actionToEnterPin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_searchFragment_to_EnterPinFragment)
    }
}
