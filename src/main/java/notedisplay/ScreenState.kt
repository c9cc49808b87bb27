/*
 * Immutable snapshot of the note list screen: the shown items, the empty and FAB-expanded flags,
 * the layout choice and a pending navigation action.
 */
package notedisplay

import app.navigation.NoteAction
import app.ui.base.UiState
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

/**
 * The defaults describe an empty item list in grid layout with NoteAction.EmptyEvent as the
 * navigation value.
 */
data class ScreenState(
    val items: List<NoteDisplayable> = emptyList(),
    val isEmpty: Boolean = false,
    val isFabExpanded: Boolean = false,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,
    val navEvent: NoteAction = NoteAction.EmptyEvent


) : UiState {
    override fun toString(): String =
        "State(items=$items, isEmpty=$isEmpty, isFabExpanded=$isFabExpanded, notesLayoutPreference=$notesLayoutPreference, navEvent=$navEvent)"
}
