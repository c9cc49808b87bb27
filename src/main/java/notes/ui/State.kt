/*
 * Holds the notes list screen's render state as an immutable UiState. Every field has a default,
 * so NotesListState() means an empty list in grid layout with nothing selected.
 */
package notes.ui

import app.navigation.NoteAction
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import app.ui.base.UiState

data class NotesListState(
    val items: List<NoteDisplayable> = emptyList(),
    val noAds: Boolean = false,
    val canDrag: Boolean = false,
    val canClickDots: Boolean = false,
    val isSelectingNotes: Boolean = false,
    val isTopMenuVisible: Boolean = false,
    val invalidateList: Boolean = false,
    val scrollToTop: Boolean = false,
    val isNoNotesVisible: Boolean = false,
    val selectedItemsCount: Int = 0,
    val canArchiveOrDelete: Boolean = false,
    val moreButtonEnabled: Boolean = false,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,
    val navEvent: NoteAction = NoteAction.Idle,
) : UiState
