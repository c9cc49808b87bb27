package category.repository

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.category.CategoryDao
import app.category.repository.CategoryRepository
import app.ui.base.Resource2
import javax.inject.Inject
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached
import pl.weldevo.notepad.features.category.domain.model.Category

class CategoryRepositoryImpl @Inject constructor(
    private val categoryDao: CategoryDao
) : CategoryRepository {

    private val seeding = Mutex()

    override suspend fun getCategories(): Resource2<List<Category>> {
        // Seeds the default category before reading, so a load on an empty table also creates that
        // row and returns it; one load at a time, so two first loads seed it once.
        seeding.withLock { ensureDefaultCategory() }
        return Resource2.success(categoryDao.getAllCategories().map { it.toCategory() })
    }

    override suspend fun setItemLocked(itemId: Int, locked: Boolean) {
        categoryDao.setCategoryVisibility(itemId, locked)
    }

    override suspend fun deleteCategories(ids: List<Int>) {
        // Each id's index in the list becomes its stored position.
        ids.forEachIndexed { index, id ->
            categoryDao.updatePosition(id, index)
        }
    }

    override suspend fun insertCategory(category: Category): Long {
        return categoryDao.insert(
            CategoryCached(
                title = category.title,
                position = category.position,
                isLocked = category.isLocked,
            )
        )
    }

    override suspend fun deleteCategory(itemId: Long) {
        categoryDao.deleteById(itemId)
    }

    override suspend fun renameCategory(itemId: Int, title: String) {
        categoryDao.rename(itemId, title)
    }

    override suspend fun removeCategory(itemId: Long) {
        categoryDao.deleteCategoryById(itemId)
    }

    /**
     * Unlike getCategories, this neither seeds the default category nor wraps the result in
     * Resource2.
     */
    override suspend fun getAllCategories(): List<Category> {
        return categoryDao.getAllCategories().map {
            it.toCategory()
        }
    }

    /**
     * Acts only when the table has no rows at all. The default row gets position -1, below every
     * index deleteCategories writes, since those start at 0.
     */
    private suspend fun ensureDefaultCategory() {
        if (categoryDao.getCount() == 0) {
            categoryDao.insert(
                CategoryCached(
                    isDefault = true,
                    position = -1,
                    title = ""
                )
            )
        }
    }
}
