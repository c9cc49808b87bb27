/*
 * Builds search results into SearchViewState. init loads the layout preference flow, the
 * categories once and the tags. Every SearchAction changes the query, the filter or the hidden
 * flag, and then calls search. search cancels the previous search job, resets to the filter view
 * when there is neither a query nor a filter, and otherwise picks a use case by filter type, runs
 * it on IO and publishes the notes that pass isShown. showHidden is shared by the tag and result
 * filtering.
 */
package pl.weldevo.notepad.features.search.viewModel

import androidx.lifecycle.viewModelScope
import app.category.usecase.GetCategoriesUseCase
import app.ui.base.BaseViewModel
import app.ui.base.UseCase
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.search.presentation.model.SearchAction
import pl.weldevo.notepad.features.search.presentation.model.SearchCategoryDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchTagDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchTypeDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchViewState
import search.usecase.GetTaggedNotesUseCase
import search.usecase.SearchByCategoryUseCase
import search.usecase.SearchInTagUseCase
import search.usecase.SearchNotesUseCase
import search.usecase.SearchWithChecklistsUseCase
import search.usecase.SearchWithDrawingUseCase
import search.usecase.SearchWithPhotoUseCase
import search.usecase.SearchWithRecordingsUseCase
import search.usecase.SearchWithRemindersUseCase
import usecase.GetNotesLayoutUseCase

/**
 * Search: the notes whose text holds the query, narrowed by at most one filter. Only notes in the
 * list (not archived or trashed) are found, and hidden ones only while hidden notes are shown.
 */
class SearchViewModel @Inject constructor(
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val getTaggedNotesUseCase: GetTaggedNotesUseCase,
    private val getNotesLayoutUseCase: GetNotesLayoutUseCase,
    private val searchNotesUseCase: SearchNotesUseCase,
    private val searchInTagUseCase: SearchInTagUseCase,
    private val searchByCategoryUseCase: SearchByCategoryUseCase,
    searchWithChecklistsUseCase: SearchWithChecklistsUseCase,
    searchWithRecordingsUseCase: SearchWithRecordingsUseCase,
    searchWithPhotoUseCase: SearchWithPhotoUseCase,
    searchWithDrawingUseCase: SearchWithDrawingUseCase,
    searchWithRemindersUseCase: SearchWithRemindersUseCase,
) : BaseViewModel<SearchViewState, SearchAction>() {

    /**
     * Keys are the same view ids SearchTypeDisplayable uses. getValue in search throws
     * NoSuchElementException for an id missing here.
     */
    private val typeSearches: Map<Int, UseCase<List<ItemAndResources>, String>> = mapOf(
        R.id.checklists to searchWithChecklistsUseCase,
        R.id.recordings to searchWithRecordingsUseCase,
        R.id.images to searchWithPhotoUseCase,
        R.id.drawings to searchWithDrawingUseCase,
        R.id.reminders to searchWithRemindersUseCase,
    )
    /**
     * Kept outside the state; isShown reads it for both tags and results.
     */
    private var showHidden = false
    /**
     * The latest search coroutine, cancelled when the next search starts.
     */
    private var searchJob: Job? = null

    override fun createInitialState() = SearchViewState()

    init {
        // distinctUntilChanged skips equal layouts emitted in a row, so the state changes only
        // when the layout does.
        getNotesLayoutUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.distinctUntilChanged()
                    .onEach { layout -> updateState { copy(notesLayoutPreference = layout) } }
                    .launchIn(viewModelScope)
            }
        }
        // Categories are read once; null data gives an empty list, and isDefault becomes
        // isTitleDefault.
        getCategoriesUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { resource ->
                val categories = resource.data.orEmpty().map { SearchCategoryDisplayable(it.id, it.title, it.isDefault) }
                updateState { copy(categories = categories) }
            }
        }
        // At start showHidden is false, so tags found only on hidden notes are left out until
        // hidden notes are shown.
        loadTags()
    }

    fun onAction(action: SearchAction) = sendEvent(action)

    override fun handleEvent(event: SearchAction) {
        when (event) {
            is SearchAction.SearchTextChanged -> updateState { copy(query = event.query) }
            is SearchAction.FilterSelected -> updateState { copy(selectedItem = event.filter) }
            is SearchAction.CloseFilter -> updateState { copy(selectedItem = null) }
            is SearchAction.ClearSearch -> updateState { copy(query = "") }
            is SearchAction.HiddenNotesVisibility -> {
                // Set before loadTags and search so both use the new value.
                showHidden = event.isVisible
                loadTags()
            }
        }
        // Runs after every action, even one that changes nothing. For example, CloseFilter with no
        // filter and a blank query resets the results again.
        search()
    }

    /**
     * A note must be Active; a hidden one also needs showHidden. Example: an active hidden note
     * with showHidden false is excluded, and an archived note is always excluded.
     */
    private fun isShown(note: ItemAndResources) =
        note.noteItem.state == NoteState.Active() && (showHidden || !note.noteItem.isHidden)

    private fun loadTags() {
        getTaggedNotesUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { notes ->
                val tags = notes.filter(::isShown).flatMap { it.noteItem.tags }.distinct().map { SearchTagDisplayable(it) }
                updateState { copy(tags = tags) }
            }
        }
    }

    // A newer query or filter replaces a search still running.
    private fun search() {
        // Cancelled before the blank check, so a search still running cannot overwrite the reset
        // made below.
        searchJob?.cancel()
        // Query and filter are captured now, so the coroutine works with the values from the time
        // the action happened.
        val query = state.query
        val filter = state.selectedItem
        // isBlank treats a query of only spaces as empty.
        if (query.isBlank() && filter == null) {
            updateState { copy(hiddenNotes = emptyList(), showFilters = true, showResults = false, noResults = false) }
            return
        }
        searchJob = viewModelScope.launch {
            val found = withContext(Dispatchers.IO) {
                when (filter) {
                    // Here the query is never blank, since a blank query with no filter returned
                    // above. With a filter, a blank query is passed on as it is.
                    null -> searchNotesUseCase.run(query)
                    is SearchTagDisplayable -> searchInTagUseCase.run(query to filter.title)
                    // The default category stands for all notes.
                    is SearchCategoryDisplayable ->
                        if (filter.isTitleDefault) searchNotesUseCase.run(query) else searchByCategoryUseCase.run(query to filter.id)
                    is SearchTypeDisplayable -> typeSearches.getValue(filter.id).run(query)
                }
            }
            // isShown runs after the search, using showHidden as it is when the search completes.
            val notes = found.filter(::isShown).map { NoteDisplayable.create(it) }
            updateState {
                // showResults and noResults are always opposites. Example: query "x", no filter,
                // nothing found gives showFilters true, showResults false and noResults true.
                copy(hiddenNotes = notes, showFilters = filter == null, showResults = notes.isNotEmpty(), noResults = notes.isEmpty())
            }
        }
    }
}
