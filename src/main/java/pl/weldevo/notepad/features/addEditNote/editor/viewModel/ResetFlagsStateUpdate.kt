package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Sets isAutoSaveEvent to true. DefaultStateUpdate sets it back to false.
 */
internal object ResetFlagsStateUpdate : (NoteState) -> NoteState {
    override fun invoke(state: NoteState): NoteState = state.copy(isAutoSaveEvent = true)
}
