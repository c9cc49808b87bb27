/*
 * Declares the storage contract for notes (Item) and their attached resources (ItemAndResources);
 * this interface holds no implementation. Every member is a suspend function, so callers need a
 * coroutine. Members that return Flow give back a stream to collect, and the others return a
 * single result. Category ids are Long in some signatures and Int in others. The companion's
 * ALL_CATEGORIES is an Int, so it fits only the Int-typed parameters.
 */
package app.notes.repository

import app.tags.TagList
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.data.local.model.CreationTimeCached
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult

interface ItemRepository {
    suspend fun saveItem(item: Item)
    suspend fun insertItem(item: Item): Long
    suspend fun getAllItems(): List<Item>
    suspend fun getVisibleItems(): List<ItemAndResources>
    suspend fun getAllItemsWithResources(): List<ItemAndResources>
    suspend fun getItemsBetween(start: Long, end: Long): List<ItemAndResources>
    /**
     * Declares a non-null Item, unlike getItemById below, so a missing id cannot be reported
     * through the return type here.
     */
    suspend fun findItemById(id: Long): Item
    suspend fun getItemsWithResourcesList(): List<ItemAndResources>
    suspend fun getPinnedItems(): List<Item>
    suspend fun deleteItemsByIds(ids: List<Long>)
    suspend fun updateItem(item: Item)
    suspend fun getItemById(id: Long): Item?
    suspend fun getItemPaths(): List<TagList>
    suspend fun insertItemCopy(item: Item): Long
    suspend fun insertItems(items: List<Item>)
    suspend fun clearCategoryOfNotes(notesIds: List<Long>)
    suspend fun deleteItem(item: Item)
    suspend fun observeItemWithResources(params: Long): Flow<ItemAndResources>
    suspend fun getItemIdsByCategory(categoryId: Long): List<Long>
    suspend fun deleteItemsByCategory(categoryId: Long)
    suspend fun assignNotesToCategory(categoryId: Long, notesIds: List<Long>)
    suspend fun getCategoryAssignmentStats(): List<AssignmentStatsResult>
    /**
     * Each map entry pairs a Long key with an Int position; saveItemCategoryOrder and
     * saveItemPosFormLastPosition take the same shape.
     */
    suspend fun saveItemPositions(positions: Map<Long, Int>)
    suspend fun getCreationTimes(): List<CreationTimeCached>
    suspend fun getItemsWithResources(): List<ItemAndResources>
    suspend fun saveItemCategoryOrder(positions: Map<Long, Int>)
    suspend fun saveItemPosFormLastPosition(positions: Map<Long, Int>)
    /**
     * Both suspends and returns a Flow, so the call itself needs a coroutine before the stream can
     * be collected.
     */
    suspend fun getItemsWithResourcesByCategory(categoryId: Int): Flow<List<ItemAndResources>>
    suspend fun getItemsWithResourcesByCategories(categories: List<Int>): Flow<List<ItemAndResources>>
    suspend fun getNoteIdsByCategory(categoryId: Long): List<Long>
    suspend fun restoreItemsByIds(ids: List<Long>)
    suspend fun archiveItems(ids: List<Long>)
    suspend fun trashItemsByIds(ids: List<Long>)
    suspend fun getAssignmentStats(): List<AssignmentStatsResult>
    suspend fun observeHiddenItems(): Flow<List<ItemAndResources>>
    suspend fun getItemWithResourcesById(id: Long): ItemAndResources?
    suspend fun upsertItem(item: Item): Long
    suspend fun getCreationTimesSnapshot(): List<CreationTimeCached>
    suspend fun getNewestItemExcept(idToSkip: Long): ItemAndResources?
    /**
     * The active notes that are not hidden, of one category, or of every category with
     * ALL_CATEGORIES.
     */
    suspend fun observeItemsByCategory(categoryId: Int): Flow<List<ItemAndResources>>
    // The archived notes, in their list order.
    suspend fun getArchivedItems(): List<ItemAndResources>
    suspend fun getTrashedItems(): List<ItemAndResources>

    companion object {
        // An Int sentinel, so it can be passed wherever an Int category id is expected, as
        // observeItemsByCategory accepts.
        const val ALL_CATEGORIES = -1
    }
}
