package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Sets updateWebViewFlag to true. DefaultStateUpdate sets it back to false.
 */
private object ResetFlagsStateUpdate : (NoteState) -> NoteState {
    override fun invoke(state: NoteState): NoteState = state.copy(updateWebViewFlag = true)
}
