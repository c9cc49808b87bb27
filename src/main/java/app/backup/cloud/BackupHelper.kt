package app.backup.cloud

import app.category.repository.CategoryRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.backup.data.local.json.ItemAndResourceJson
import pl.weldevo.notepad.features.backup.data.local.json.ItemAndResourceJson.Companion.toItemAndResources
import pl.weldevo.notepad.features.category.domain.model.Category
import javax.inject.Inject

/**
 * The JSON of the backup: notes with their records and resources (exportedData.json) and the
 * categories (exportedCategories.json), and how imported notes meet the stored ones.
 */
class BackupHelper @Inject constructor(
    private val categoryRepository: CategoryRepository,
) {
    private val gson = Gson()

    fun itemsToJson(items: List<ItemAndResources>): String =
        gson.toJson(items.map { ItemAndResourceJson.fromItemAndResources(it) })

    fun categoriesToJson(categories: List<Category>): String = gson.toJson(categories)

    fun parseItems(json: String): List<ItemAndResources> =
        gson.fromJson<List<ItemAndResourceJson>>(json, object : TypeToken<List<ItemAndResourceJson>>() {}.type)
            .map { it.toItemAndResources() }

    fun loadNotes(json: String): List<ItemAndResources> = parseItems(json)

    fun parseCategories(json: String): List<Category> =
        gson.fromJson(json, object : TypeToken<List<Category>>() {}.type)

    /** Backup category id -> stored category id; a category of the same title is reused, others are added. */
    suspend fun buildCategoryMap(categories: List<Category>): Map<Long, Long> {
        val stored = categoryRepository.getAllCategories()
        return categories.associate { category ->
            category.id.toLong() to (stored.firstOrNull { it.title == category.title }?.id?.toLong()
                ?: categoryRepository.insertCategory(category))
        }
    }

    fun attachCategories(items: List<ItemAndResources>, categoryMap: Map<Long, Long>): List<ItemAndResources> =
        items.map { it.copy(noteItem = it.noteItem.copy(categoryId = it.noteItem.categoryId?.let { id -> categoryMap[id] })) }

    /** True when a backup note has the id of a stored note. */
    fun hasBackupConflict(backup: List<ItemAndResources>, stored: List<ItemAndResources>): Boolean {
        val storedIds = stored.map { it.noteItem.id }.toSet()
        return backup.any { it.noteItem.id in storedIds }
    }

    /** True when the backup holds a note that is not stored as it is. */
    fun hasDifferences(backup: List<ItemAndResources>, stored: List<ItemAndResources>): Boolean =
        backup.any { item -> stored.none { it.noteItem == item.noteItem } }
}
