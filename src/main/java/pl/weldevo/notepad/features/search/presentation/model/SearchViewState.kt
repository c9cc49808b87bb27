package pl.weldevo.notepad.features.search.presentation.model

import app.ui.base.UiState
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

/**
 * hiddenNotes are the notes found. The filters show until one is chosen; the results show once
 * there is a query or a filter.
 */
data class SearchViewState(
    val query: String = "",
    val selectedItem: SearchFilterDisplayable? = null,
    val categories: List<SearchCategoryDisplayable> = emptyList(),
    val tags: List<SearchTagDisplayable> = emptyList(),
    val hiddenNotes: List<NoteDisplayable> = emptyList(),
    val showFilters: Boolean = true,
    val showResults: Boolean = false,
    val noResults: Boolean = false,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,
) : UiState
