/*
 * Declares the item-with-resources queries; observe methods return Flows of lists filtered by
 * text, phrase, category, category plus phrase or no category, and the fetch methods return one
 * list.
 */
package app.search2

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

interface ItemSearchDao {

    /**
     * Each observe method suspends and also returns a Flow, so callers must already be in a
     * coroutine to get the stream.
     */
    suspend fun observeItemsByText(text: String): Flow<List<ItemAndResources>>

    suspend fun observeCategoryItems(
        categoryId: Int?
    ): Flow<List<ItemAndResources>>

    suspend fun observeItemsWithResources(): Flow<List<ItemAndResources>>

    suspend fun observeItemsByCategory(categoryId: Int?): Flow<List<ItemAndResources>>

    suspend fun observeItemsWithoutCategory(): Flow<List<ItemAndResources>>

    suspend fun observeItemsByPhrase(phrase: String): Flow<List<ItemAndResources>>

    suspend fun observeItemsByCategoryAndPhrase(
        categoryId: Int?,
        phrase: String
    ): Flow<List<ItemAndResources>>

    suspend fun fetchItems(): List<ItemAndResources>

    suspend fun observeAllItems(): Flow<List<ItemAndResources>>
    suspend fun fetchAllItems(): List<ItemAndResources>
}
