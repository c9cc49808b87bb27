/*
 * Builds a category from the given name and inserts it through the repository, returning the Long
 * that insertCategory yields.
 */
package app.category.usecase

import app.category.repository.CategoryRepository
import app.ui.ListUtils
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.domain.model.Category

class AddCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
) : UseCase<Long, String>() {
    override suspend fun run(params: String): Long {
        val seconds = ListUtils.instance.secondsSinceBase()

        // The first argument is passed as 0, and the order field takes the seconds count read just
        // above.
        val category = Category(
            0,
            order = seconds,
            name = params
        )

        return categoryRepository.insertCategory(category)
    }
}
