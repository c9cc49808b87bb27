/*
 * Reducer that copies the state with navEvent set to the held action.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import app.navigation.NoteAction
import editor.NoteState

internal class ActionStateUpdate(private val action: NoteAction) : (NoteState) -> NoteState {
    override fun invoke(state: NoteState) = state.copy(navEvent = action)
}
