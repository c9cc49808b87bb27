package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Clears updateWebViewFlag and leaves every other field unchanged.
 */
private object DefaultStateUpdate : (NoteState) -> NoteState {
    override fun invoke(state: NoteState): NoteState = state.copy(updateWebViewFlag = false)
}
