/*
 * Creates a category from the given name with a 0 first field and a ListUtils.secondsSinceBase()
 * timestamp, and returns the Long from insertCategory.
 */
package app.notes.usecase

import app.category.repository.CategoryRepository
import app.ui.ListUtils
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.domain.model.Category

class AddCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) :
    UseCase<Long, String>() {

    override suspend fun run(params: String): Long {
        val timestamp = ListUtils.secondsSinceBase()
        return categoryRepository.insertCategory(Category(0, timestamp, params))
    }
}
