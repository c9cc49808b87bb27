/*
 * Runs the search screen: the user's queries pass through a debounce wrapper, then are matched in
 * three ways (the DAO's search query, tags and checklist entry text). The merged results are
 * published as a UI state. Each new search cancels the previous job, so only the latest query sets
 * the state. Picking a result posts an event on searchResults, and preference calls are delegated
 * to the injected PreferencesModel.
 */
package pl.weldevo.notepad.search

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.model.ItemAndResources
import pl.weldevo.notepad.data.model.NotesLayoutPreference
import pl.weldevo.notepad.home.viewModel.PreferencesModel
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.utils.extensions.debounce
import pl.weldevo.notepad.utils.event.Event

class SearchViewModel @Inject constructor(
    private val itemDao: ItemDao,
    private val preferencesModel: PreferencesModel
) : ViewModel(), PreferencesModel by preferencesModel {

    private val mutableSearchResults = MutableLiveData<Event<Item>>()
    val searchResults: LiveData<Event<Item>>
        get() = mutableSearchResults

    /**
     * Typed text should go through this wrapper, which hands calls to search under viewModelScope.
     */
    val debouncedSearch: (String) -> Unit = debounce(300L, viewModelScope, ::search)

    private val mutableUiState = MutableLiveData<SearchUiState>()
    val uiState: LiveData<SearchUiState>
        get() = mutableUiState

    private var searchJob: Job? = null

    private fun search(query: String) {
        // Cancelling first stops an older, slower search from overwriting the state of a newer
        // query.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // A blank query such as "  " resets to Idle and skips every DAO call.
            if (query.isBlank()) {
                Logger.log("blank")
                mutableUiState.value = SearchUiState.Idle
                return@launch
            }

            // Each source is read once with first(), as a snapshot rather than a live stream, and
            // a null list counts as empty.
            val matches1 = itemDao.searchItems(query).first().orEmpty()
            val matches2 = itemDao.getAllItemsWithResources()
                .map { it?.matchTags(query) }
                .first().orEmpty()
            val matches3 = itemDao.getAllChecklistItems()
                .map { it?.matchChecklist(query) }
                .first().orEmpty()

            // Each note is listed once, even if it matched in several ways
            val allMatches = (matches1 + matches3 + matches2).distinctBy { it.noteItem.id }
            // If "milk" matches in no source, the state becomes NoResults("milk").
            mutableUiState.value = if (allMatches.isEmpty()) {
                SearchUiState.NoResults(query)
            } else {
                SearchUiState.Results(allMatches)
            }
        }
    }

    /**
     * Tags use contains without ignoreCase, while checklist text is matched ignoring case.
     */
    private fun List<ItemAndResources>.matchTags(query: String): List<ItemAndResources> =
        filter { it.noteItem.tags.contains(query) }

    private fun List<ItemAndResources>.matchChecklist(query: String): List<ItemAndResources> =
        filter {
            // Every item here must have a non-null checklist or !! throws, and an entry with null
            // text counts as no match.
            it.noteItem.checklist!!.items.any { checklistItem ->
                checklistItem.text?.contains(
                    query,
                    ignoreCase = true
                ) ?: false
            }
        }

    fun resetUiState() {
        mutableUiState.value = SearchUiState.Idle
    }

    fun selectItem(item: Item) {
        mutableSearchResults.value = Event(item)
    }
}
