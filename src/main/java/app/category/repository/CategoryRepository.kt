/*
 * Declares the suspending category operations. Only getCategories wraps its list in Resource2, and
 * only insertCategory returns a value, as a Long id; callers need a coroutine.
 */
package app.category.repository

import app.ui.base.Resource2
import pl.weldevo.notepad.features.category.domain.model.Category

interface CategoryRepository {
    suspend fun getCategories(): Resource2<List<Category>>
    suspend fun setItemLocked(itemId: Int, locked: Boolean)
    suspend fun deleteCategories(ids: List<Int>)
    suspend fun insertCategory(category: Category): Long
    suspend fun deleteCategory(itemId: Long)
    suspend fun renameCategory(itemId: Int, title: String)
    suspend fun removeCategory(itemId: Long)
    suspend fun getAllCategories(): List<Category>
}
