/*
 * Searches and filters notes held as ItemAndResources. search reads one snapshot from each DAO
 * flow and merges them, reusing filterByText to find checklist matches; the filter methods are
 * plain list operations that can be chained on any result.
 */
package app.search

import app.search2.ItemSearchDao
import search.usecase.SearchHelper
import editor.adapters.htmlToPlainText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchHelperImpl @Inject constructor(
    private val searchRepository: ItemSearchDao
) : SearchHelper {

    override fun filterByCategory(
        list: List<ItemAndResources>,
        resourceType: Int
    ): List<ItemAndResources> {
        // Keeps items with at least one resource of the given type; items with no resources are
        // dropped.
        return list.filter { it.resources.any { it.resourceType == resourceType } }
    }

    override fun filterByLabel(list: List<ItemAndResources>, _tag: String): List<ItemAndResources> {
        return list.filter { it.noteItem.tags.any { it == _tag } }
    }

    override suspend fun search(phrase: String?): List<ItemAndResources> {
        if (phrase == null) return searchRepository.fetchItems()
        val items = searchRepository.observeItemsByPhrase(phrase).asSearchResult()
        val checklists =
            searchRepository.observeItemsWithResources().searchChecklists(phrase)
        // Both lists are concatenated without removing duplicates, so an item matched by both
        // queries can appear twice.
        return items + checklists
    }

    override fun filterByText(
        list: List<ItemAndResources>,
        phrase: String?
    ): List<ItemAndResources> {
        if (phrase == null) return list
        return list.filter {
            val cleanTitle = it.noteItem.title.htmlToPlainText()
            // The title or any checklist line must contain the phrase, ignoring case; a missing
            // checklist, item list or text counts as no match.
            cleanTitle.contains(phrase, ignoreCase = true) || it.noteItem.checklist?.checklistItems?.any {
                val cleanText = it.text?.htmlToPlainText()
                cleanText?.contains(phrase, ignoreCase = true) ?: false
            } == true
        }
    }

    suspend fun Flow<List<ItemAndResources>>.searchChecklists(phrase: String): List<ItemAndResources> {
        return this
            .map { it?.let { items -> filterByText(items, phrase) } }
            .asSearchResult()
    }
}
