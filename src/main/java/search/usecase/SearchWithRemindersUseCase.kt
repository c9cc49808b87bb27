/*
 * Merges two ItemSearchDao queries: text matches from observeItemsByText, and the first emission
 * of observeItemsWithoutCategory narrowed by SearchHelper.filterByText, then removes repeated
 * notes by id.
 */
package search.usecase

import app.search.asSearchResult
import app.search2.ItemSearchDao
import app.ui.base.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchWithRemindersUseCase @Inject constructor(
    private val searchRepository: ItemSearchDao,
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, String?>() {

    override suspend fun run(params: String?): List<ItemAndResources> {
        // A null query returns every fetched item, one per note id.
        val text = params ?: return searchRepository.fetchAllItems().distinctBy { it.noteItem.id }

        val textSearchFlow: Flow<List<ItemAndResources>> = searchRepository.observeItemsByText(text)
        val textSearchItems = textSearchFlow.asSearchResult()
        val filteredFlow = searchRepository.observeItemsWithoutCategory()
            .map { foundItems ->
                foundItems?.let { searchHelper.filterByText(it, text) }
            }
        // Only the first emission is read; an empty flow or a null emission gives an empty list.
        val categoryId = filteredFlow.firstOrNull() ?: emptyList()
        // Text matches come first, so they win on duplicate ids.
        return textSearchItems.plus(categoryId).distinctBy { it.noteItem.id }
    }
}
