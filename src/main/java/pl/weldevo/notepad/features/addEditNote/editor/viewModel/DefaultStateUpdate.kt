package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Clears isAutoSaveEvent and leaves every other field unchanged.
 */
internal object DefaultStateUpdate : (NoteState) -> NoteState {
    override fun invoke(state: NoteState): NoteState = state.copy(isAutoSaveEvent = false)
}
