/*
 * Holds a note's tags for the tags sheet: it loads them when it is created and saves the list the
 * fragment sends back. The note id comes from the fragment arguments. Loaded tags go into the
 * state, and a successful save sets dismiss so the fragment closes.
 */
package pl.weldevo.notepad.features.addEditNote.tags.viewModel

import ads.AdsEvent
import ads.State
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.notes.usecase.GetNoteTagsUseCase
import app.notes.usecase.SetNoteTagsUseCase
import app.ui.base.BaseViewModel
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TagsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getNoteTagsUseCase: GetNoteTagsUseCase,
    private val setNoteTagsUseCase: SetNoteTagsUseCase,
) : BaseViewModel<State, AdsEvent>() {

    /**
     * Falls back to 0 when no id argument was given.
     */
    private val noteId: Long = savedStateHandle["arg_note_id"] ?: 0

    /**
     * Loading starts as soon as the view model is created, before any event arrives.
     */
    init {
        loadTags(noteId)
    }

    override fun createInitialState(): State = State()

    /**
     * Only Accepted triggers work; AdsUpdate is received but ignored.
     */
    override fun handleEvent(event: AdsEvent) {
        when (event) {
            is AdsEvent.Accepted -> saveTags(noteId, event.tags)
            is AdsEvent.AdsUpdate -> {}
        }
    }

    /**
     * If loading fails, the state is left unchanged, so the sheet shows no stored tags.
     */
    private fun loadTags(noteId: Long) {
        getNoteTagsUseCase.execute(noteId, viewModelScope) { result ->
            result.onSuccess { tags ->
                updateState { copy(tags = tags) }
            }
        }
    }

    private fun saveTags(noteId: Long, tags: List<String>) {
        setNoteTagsUseCase.execute(
            Pair(noteId, tags),
            viewModelScope
        ) { result ->
            // Dismiss is set only when the tags were saved; on failure the dialog stays open.
            result.onSuccess {
                updateState { copy(dismiss = true) }
            }
        }
    }
}
