package searchdata

import app.notes.dao.ItemDao
import app.search2.ItemSearchDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * The searches over the notes. The DAO's names do not say what its queries read, so each line
 * says it.
 */
class SearchRepositoryImpl @Inject constructor(
    private val itemDao: ItemDao
) : ItemSearchDao {

    private fun List<ItemAndResourcesCached>.toDomain() = map { ItemAndResources.fromCached(it) }

    private fun Flow<List<ItemAndResourcesCached>>.toDomain() = map { it.toDomain() }

    // notes with a reminder whose text holds the text
    override suspend fun observeItemsByText(text: String) = itemDao.searchByTextFlow(text).toDomain()

    // the checklists of a category
    override suspend fun observeCategoryItems(categoryId: Int?) = itemDao.getWithResourcesByCategoryFlow(categoryId).toDomain()

    // the checklists
    override suspend fun observeItemsWithResources() = itemDao.getAllWithResourcesFlow().toDomain()

    // the notes of a category
    override suspend fun observeItemsByCategory(categoryId: Int?) = itemDao.getCategoryItemsWithResources(categoryId).toDomain()

    // the checklists with a reminder
    override suspend fun observeItemsWithoutCategory() = itemDao.getReminderChecklistsFlow().toDomain()

    // notes whose text holds the phrase
    override suspend fun observeItemsByPhrase(phrase: String) = itemDao.searchByText(phrase).toDomain()

    // notes of a category whose text holds the phrase
    override suspend fun observeItemsByCategoryAndPhrase(categoryId: Int?, phrase: String) =
        itemDao.searchInCategory(categoryId, phrase).toDomain()

    // every note
    override suspend fun fetchItems() = itemDao.getAllWithResourcesOnce().toDomain()

    // the notes with tags
    override suspend fun observeAllItems() = itemDao.getAllItemsFlow().toDomain()

    // the notes with a reminder
    override suspend fun fetchAllItems() = itemDao.getItemsWithReminder().toDomain()
}
