package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.EditorAction
import editor.NoteState

internal class StateFlagUpdate(private val event: EditorAction.AdsStateChanged) : (NoteState) -> NoteState {
    /**
     * Writes the same noAds value to both noAds and canSave.
     */
    override fun invoke(state: NoteState) = with(event.noAds) { state.copy(noAds = this, canSave = this) }
}
