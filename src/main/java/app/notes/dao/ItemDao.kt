/*
 * Declares the data access contract for note items stored as ItemCached rows, on top of BaseDao.
 * The only concrete functions are the chunked helpers. Each one splits an id list into batches of
 * 100 and passes the batches, in order, to the matching abstract bulk write. The other functions
 * are abstract: writes keyed by one id or an id list, and reads that return either bare ItemCached
 * rows or ItemAndResourcesCached results, once, as a Flow, or by blocking the caller.
 */
package app.notes.dao

import database.BaseDao
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.data.local.model.CreationTimeCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult
import app.tags.TagList

@Singleton
abstract class ItemDao
: BaseDao<ItemCached> {
  companion object {
  }

  // The chunked variants pass the ids on in batches of 100.
  suspend fun deleteChunked(notesIds: List<Long>) {
    // Batches run one after another: 250 ids give deleteItems calls with 100, 100 and 50 ids, and
    // an empty list makes no call. If a call throws, the later batches are not attempted.
    notesIds.chunked(100).forEach { deleteItems(it) }
  }

  // Only the id list is split; the same categoryId goes with every batch.
  suspend fun updateCategoryChunked(categoryId: Long, notesIds: List<Long>) {
    notesIds
        .chunked(100)
        .forEach { updateCategory(categoryId = categoryId, ids = it) }
  }

  suspend fun restoreChunked(notesIds: List<Long>) {
    notesIds.chunked(100).forEach { restoreItems(it) }
  }

  suspend fun emptyChunked(notesIds: List<Long>) {
    notesIds.chunked(100).forEach { emptyItems(it) }
  }

  // Forwards each batch to trash(ids), not to moveToTrashById, which handles only one id.
  suspend fun trashChunked(notesIds: List<Long>) {
    notesIds.chunked(100).forEach { trash(it) }
  }

  abstract suspend fun trash(ids: List<Long>)

  abstract suspend fun setLocked(id: Long, isLocked: Boolean)

  abstract suspend fun moveToTrashById(id: Long)

  abstract suspend fun deleteItems(ids: List<Long>)

  abstract suspend fun clearRemindersBefore(time: Long)

  abstract suspend fun removeFromCategory(categoryId: Long)

  abstract suspend fun updateCategory(categoryId: Long, ids: List<Long>)

  abstract suspend fun restoreItems(ids: List<Long>)

  abstract suspend fun emptyItems(ids: List<Long>)

  abstract suspend fun setPosition(id: Long, position: Int)

  abstract suspend fun setPositionAlt(id: Long, position: Int)

  abstract suspend fun setPositionOther(id: Long, position: Int)

  // Category ids are a nullable Int here, while updateCategory and getIdsByCategory take a Long,
  // so a caller holding a Long id must convert it.
  abstract fun getCategoryItemsWithResources(
    categoryId: Int?
  ): Flow<List<ItemAndResourcesCached>>

  abstract suspend fun getAssignmentStats(): List<AssignmentStatsResult>

  abstract suspend fun getAssignmentStatsActive(): List<AssignmentStatsResult>

  abstract suspend fun getAllWithResourcesOnce(): List<ItemAndResourcesCached>

  abstract fun getAllWithResourcesFlow(): Flow<List<ItemAndResourcesCached>>

  abstract fun getWithResourcesByCategoryFlow(
    categoryId: Int?
  ): Flow<List<ItemAndResourcesCached>>

  abstract fun getCategoryItemsFlow(
    categoryId: Int?
  ): Flow<List<ItemAndResourcesCached>>

  abstract fun getReminderChecklistsFlow(): Flow<List<ItemAndResourcesCached>>

  // The notes of one state that are not hidden, in their list order.
  abstract fun getVisibleItemsFlow(state: Int): Flow<List<ItemAndResourcesCached>>

  // Unlike most reads here, this is not suspend and runs on the calling thread until the result
  // returns. The same holds for getArchivedItemsNow, getIdsByCategory, getIdsByCategoryOnce,
  // getRemindersFrom and getRemindersBefore.
  abstract fun getTrashedItemsNow(): List<ItemAndResourcesCached>

  abstract fun getHiddenItemsFlow(): Flow<List<ItemAndResourcesCached>>

  abstract suspend fun getTrashedItemsOnce(): List<ItemAndResourcesCached>

  abstract suspend fun getActiveWithResources(): List<ItemAndResourcesCached>

  abstract suspend fun getItemsBetween(
    start: Long,
    end: Long
  ): List<ItemAndResourcesCached>

  abstract suspend fun getTrashedWithResources(): List<ItemAndResourcesCached>

  abstract fun getArchivedItemsNow(): List<ItemAndResourcesCached>

  // The result is nullable, so callers must handle an id with no row.
  abstract suspend fun getWithResourcesById(id: Long): ItemAndResourcesCached?

  abstract suspend fun getAllItems(): List<ItemCached>

  // Returns the bare row without resources; getWithResourcesById is the variant that includes
  // them.
  abstract suspend fun getItemById(id: Long): ItemCached?

  abstract fun getItemWithResourcesFlow(id: Long): Flow<ItemAndResourcesCached?>

  abstract suspend fun getActiveItems(): List<ItemCached>

  abstract suspend fun getNewestItemExcept(idToSkip: Long): ItemAndResourcesCached?

  abstract fun getIdsByCategory(categoryId: Long): List<Long>

  // Has the same signature as getIdsByCategory; both block the calling thread, as noted above.
  abstract fun getIdsByCategoryOnce(categoryId: Long): List<Long>

  abstract suspend fun getCreationTimes(): List<CreationTimeCached>

  abstract suspend fun getActiveCreationTimes(): List<CreationTimeCached>

  abstract suspend fun getTagLists(): List<TagList>

  abstract fun getRemindersFrom(time: Long): List<ItemAndResourcesCached>

  abstract fun getRemindersBefore(time: Long): List<ItemAndResourcesCached>

  abstract fun getAllItemsFlow(): Flow<List<ItemAndResourcesCached>>

  // Both text searches have the same signature and both return a Flow.
  abstract fun searchByText(text: String): Flow<List<ItemAndResourcesCached>>

  abstract fun searchByTextFlow(text: String): Flow<List<ItemAndResourcesCached>>

  abstract fun searchInCategory(categoryId: Int?, text: String): Flow<List<ItemAndResourcesCached>>

  // The id is an Int here, while other item ids are Long, so a Long id must be converted and
  // values beyond the Int range cannot be passed.
  abstract suspend fun setReminder(id: Int, whenToRemind: Long)

  // Sets the Archived state on every listed id.
  abstract suspend fun updateStateByIds(ids: List<Long>)

  abstract suspend fun getItemsWithReminder(): List<ItemAndResourcesCached>

  // Hard delete of one item row.
  abstract suspend fun deleteItemById(id: Long)

  // Takes position before itemId, the reverse of the order in setPosition and its variants.
  abstract suspend fun updateItemPosition(position: Int, itemId: Long)

  // The following run one of the chunked helpers above inside a single database transaction.
  abstract suspend fun runForItemIds(itemIds: List<Long>)

  // entity holds item ids; categoryId applies to each of them.
  abstract suspend fun moveItemsToCategory(categoryId: Long, entity: List<Long>)

  abstract suspend fun moveItemsToTrash(entity: List<Long>)

  // records holds item ids.
  abstract suspend fun deleteRecordsByIds(records: List<Long>)
}
