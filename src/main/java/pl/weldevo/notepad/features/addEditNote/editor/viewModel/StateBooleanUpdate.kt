package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Overwrites only isBulkDataCompleted and keeps every other field.
 */
private class StateBooleanUpdate(private val flag: Boolean) : (NoteState) -> NoteState {
    override fun invoke(state: NoteState) = state.copy(isBulkDataCompleted = flag)
}
