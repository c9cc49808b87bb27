/*
 * Deletes a category by its Long id, handing the id directly to the repository and returning
 * nothing.
 */
package app.category.usecase

import app.category.repository.CategoryRepository
import app.ui.base.UseCase
import javax.inject.Inject

class DeleteCategoryItemUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) : UseCase<Unit, Long>() {
    override suspend fun run(params: Long) {
        categoryRepository.deleteCategory(params)
    }
}
