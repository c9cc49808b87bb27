package search.usecase

import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * Finds notes by a phrase, and narrows found notes down by what they hold.
 */
interface SearchHelper {
    // The notes whose text holds the phrase and the checklists whose title or items do; every note
    // for a null phrase.
    suspend fun search(phrase: String?): List<ItemAndResources>
    fun filterByCategory(list: List<ItemAndResources>, resourceType: Int): List<ItemAndResources>
    fun filterByLabel(list: List<ItemAndResources>, _tag: String): List<ItemAndResources>
    fun filterByText(list: List<ItemAndResources>, phrase: String?): List<ItemAndResources>
}
