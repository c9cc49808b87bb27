package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState

/**
 * Overwrites only isSideMenuOpen and keeps every other field.
 */
internal class StateBooleanUpdate(private val flag: Boolean) : (NoteState) -> NoteState {
    override fun invoke(state: NoteState) = state.copy(isSideMenuOpen = flag)
}
