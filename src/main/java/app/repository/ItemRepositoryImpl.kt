/*
 * Stores and reads notes by handing each call to ItemDao and converting between storage and domain
 * models. Writes turn a domain Item into a row with ItemCached.fromItem. Reads turn rows back with
 * Item.fromCached or ItemAndResources.fromCached. One-shot reads return lists, and observing reads
 * return Flows that map each list the DAO emits. The repository keeps no state of its own beyond
 * the injected DAO, so results and their order come from the DAO queries.
 */
package app.repository

import android.content.Context
import app.notes.dao.ItemDao
import app.notes.repository.ItemRepository
import app.tags.TagList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import pl.weldevo.notepad.features.addEditNote.data.local.model.CreationTimeCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult

class ItemRepositoryImpl @Inject constructor(
    private val context: Context,
    private val itemDao: ItemDao
): ItemRepository {

    /**
     * Used by every read that returns items with their resources. It converts rows one by one in
     * the DAO's order, and an empty list stays empty.
     */
    private fun List<ItemAndResourcesCached>.toDomain() = map { ItemAndResources.fromCached(it) }

    /**
     * Makes the same storage call as insertItemCopy, but drops the id it returns.
     */
    override suspend fun saveItem(item: Item) {
        itemDao.insertOrReplace(ItemCached.fromItem(item))
    }

    override suspend fun insertItem(item: Item): Long = itemDao.insert(ItemCached.fromItem(item))

    override suspend fun getAllItems(): List<Item> = itemDao.getAllItems().map { Item.fromCached(it) }

    /**
     * Makes the same DAO call as getItemsWithResources, so both return the same rows.
     */
    override suspend fun getVisibleItems(): List<ItemAndResources> = itemDao.getActiveWithResources().toDomain()

    /**
     * Makes the same DAO call as getItemsWithResourcesList, so both return the same rows.
     */
    override suspend fun getAllItemsWithResources(): List<ItemAndResources> = itemDao.getAllWithResourcesOnce().toDomain()

    override suspend fun getItemsBetween(start: Long, end: Long): List<ItemAndResources> =
        itemDao.getItemsBetween(start, end).toDomain()

    /**
     * The !! throws NullPointerException when no row has this id. getItemById returns null in that
     * case instead.
     */
    override suspend fun findItemById(id: Long): Item = Item.fromCached(itemDao.getItemById(id)!!)

    override suspend fun getItemsWithResourcesList(): List<ItemAndResources> = itemDao.getAllWithResourcesOnce().toDomain()

    override suspend fun getPinnedItems(): List<Item> = itemDao.getActiveItems().map { Item.fromCached(it) }

    override suspend fun deleteItemsByIds(ids: List<Long>) = itemDao.deleteChunked(ids)

    override suspend fun updateItem(item: Item) = itemDao.update(ItemCached.fromItem(item))

    override suspend fun getItemById(id: Long): Item? = itemDao.getItemById(id)?.let { Item.fromCached(it) }

    override suspend fun getItemPaths(): List<TagList> = itemDao.getTagLists()

    // A note whose id is already stored replaces it.
    override suspend fun insertItemCopy(item: Item): Long = itemDao.insertOrReplace(ItemCached.fromItem(item))

    override suspend fun insertItems(items: List<Item>) = itemDao.insertOrReplace(items.map { ItemCached.fromItem(it) })

    override suspend fun clearCategoryOfNotes(notesIds: List<Long>) = itemDao.restoreChunked(notesIds)

    override suspend fun deleteItem(item: Item) = itemDao.delete(ItemCached.fromItem(item))

    /**
     * Null emissions from the DAO are skipped rather than passed on, so collectors only ever
     * receive an existing item.
     */
    override suspend fun observeItemWithResources(params: Long): Flow<ItemAndResources> =
        itemDao.getItemWithResourcesFlow(params).filterNotNull().map { ItemAndResources.fromCached(it) }

    /**
     * Only this method and getNoteIdsByCategory switch to Dispatchers.IO here. The other methods
     * call the DAO in whatever context the caller uses.
     */
    override suspend fun getItemIdsByCategory(categoryId: Long): List<Long> =
        withContext(Dispatchers.IO) { itemDao.getIdsByCategory(categoryId) }

    override suspend fun deleteItemsByCategory(categoryId: Long) = itemDao.removeFromCategory(categoryId)

    override suspend fun assignNotesToCategory(categoryId: Long, notesIds: List<Long>) =
        itemDao.moveItemsToCategory(categoryId, notesIds)

    override suspend fun getCategoryAssignmentStats(): List<AssignmentStatsResult> = itemDao.getAssignmentStatsActive()

    /**
     * Each map entry becomes a separate DAO call, made in the map's iteration order, and an empty
     * map makes no call. For example, {5 to 0, 9 to 1} calls setPosition(5, 0) and then
     * setPosition(9, 1).
     */
    override suspend fun saveItemPositions(positions: Map<Long, Int>) {
        positions.forEach { (id, position) -> itemDao.setPosition(id, position) }
    }

    override suspend fun getCreationTimes(): List<CreationTimeCached> = itemDao.getCreationTimes()

    override suspend fun getItemsWithResources(): List<ItemAndResources> = itemDao.getActiveWithResources().toDomain()

    /**
     * Works like saveItemPositions, one call per entry, but uses setPositionAlt.
     */
    override suspend fun saveItemCategoryOrder(positions: Map<Long, Int>) {
        positions.forEach { (id, position) -> itemDao.setPositionAlt(id, position) }
    }

    /**
     * Works like saveItemPositions, one call per entry, but uses setPositionOther.
     */
    override suspend fun saveItemPosFormLastPosition(positions: Map<Long, Int>) {
        positions.forEach { (id, position) -> itemDao.setPositionOther(id, position) }
    }

    override suspend fun getItemsWithResourcesByCategory(categoryId: Int): Flow<List<ItemAndResources>> =
        itemDao.getCategoryItemsFlow(categoryId).map { it.toDomain() }

    /**
     * The empty case uses flowOf because combine over no flows would never emit. Otherwise combine
     * waits until every category flow has emitted once, then re-emits on any change. It
     * concatenates the lists in the order of categories, and an item in two lists is not
     * deduplicated.
     */
    override suspend fun getItemsWithResourcesByCategories(categories: List<Int>): Flow<List<ItemAndResources>> =
        if (categories.isEmpty()) flowOf(emptyList())
        else combine(categories.map { itemDao.getCategoryItemsFlow(it) }) { lists -> lists.flatMap { it.toDomain() } }

    override suspend fun getNoteIdsByCategory(categoryId: Long): List<Long> =
        withContext(Dispatchers.IO) { itemDao.getIdsByCategoryOnce(categoryId) }

    override suspend fun restoreItemsByIds(ids: List<Long>) = itemDao.runForItemIds(ids)

    override suspend fun archiveItems(ids: List<Long>) = itemDao.updateStateByIds(ids)

    override suspend fun trashItemsByIds(ids: List<Long>) = itemDao.moveItemsToTrash(ids)

    override suspend fun getAssignmentStats(): List<AssignmentStatsResult> = itemDao.getAssignmentStats()

    override suspend fun observeHiddenItems(): Flow<List<ItemAndResources>> = itemDao.getHiddenItemsFlow().map { it.toDomain() }

    override suspend fun getItemWithResourcesById(id: Long): ItemAndResources? =
        itemDao.getWithResourcesById(id)?.let { ItemAndResources.fromCached(it) }

    // A note whose id is already stored is left as it is, and -1 comes back.
    override suspend fun upsertItem(item: Item): Long = itemDao.insertIgnore(ItemCached.fromItem(item))

    override suspend fun getArchivedItems(): List<ItemAndResources> = itemDao.getArchivedItemsNow().toDomain()

    override suspend fun getTrashedItems(): List<ItemAndResources> = itemDao.getTrashedItemsNow().toDomain()

    override suspend fun getCreationTimesSnapshot(): List<CreationTimeCached> = itemDao.getActiveCreationTimes()

    override suspend fun getNewestItemExcept(idToSkip: Long): ItemAndResources? =
        itemDao.getNewestItemExcept(idToSkip)?.let { ItemAndResources.fromCached(it) }

    /**
     * The ALL_CATEGORIES sentinel picks the flow of visible items in the Active state. Any other
     * id reads that category and drops hidden notes. For example, category 3 holding hidden note A
     * and visible note B emits [B].
     */
    override suspend fun observeItemsByCategory(categoryId: Int): Flow<List<ItemAndResources>> =
        if (categoryId == ItemRepository.ALL_CATEGORIES) {
            itemDao.getVisibleItemsFlow(NoteState.Active().code).map { it.toDomain() }
        } else {
            itemDao.getCategoryItemsFlow(categoryId).map { list -> list.filter { !it.noteItem.isHidden }.toDomain() }
        }
}
