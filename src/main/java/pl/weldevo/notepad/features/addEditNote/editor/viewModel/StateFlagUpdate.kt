package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.EditorAction
import editor.NoteState

private class StateFlagUpdate(private val event: EditorAction.AdsStateChanged) : (NoteState) -> NoteState {
    /**
     * Writes the same noAds value to both isNoAds and commandNoAds.
     */
    override fun invoke(state: NoteState) = with(event.noAds) { state.copy(isNoAds = this, commandNoAds = this) }
}
