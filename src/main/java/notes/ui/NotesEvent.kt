/*
 * Lists the user actions the notes screen can emit as UiEvent values. Actions without arguments
 * are singletons, while navigation, note selection and type selection carry a payload.
 */
package notes.ui

import app.navigation.NoteAction
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.home.HomeFragmentActions
import app.ui.base.UiEvent

sealed class NotesEvent : UiEvent {
    object Back : NotesEvent()
    object Search : NotesEvent()
    object Settings : NotesEvent()
    object Share : NotesEvent()
    object Delete : NotesEvent()
    /**
     * Navigate wraps a NoteAction, the same type NotesListState holds as navEvent.
     */
    class Navigate(val navEvent: NoteAction) : NotesEvent()
    class NoteSelected(val note: NoteDisplayable) : NotesEvent()
    class TypeSelected(val type: HomeFragmentActions) : NotesEvent()
    object SelectAll : NotesEvent()
    object ClearSelection : NotesEvent()
    object Archive : NotesEvent()
    object Trash : NotesEvent()
    object Sort : NotesEvent()
    object Print : NotesEvent()
    object Export : NotesEvent()
    object Import : NotesEvent()
    object Lock : NotesEvent()
}
