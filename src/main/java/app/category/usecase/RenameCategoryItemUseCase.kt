/*
 * Renames a category by passing the pair's Int first element and String second element to
 * renameCategory in that order.
 */
package app.category.usecase

import app.category.repository.CategoryRepository
import app.ui.base.UseCase
import javax.inject.Inject

class RenameCategoryItemUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
) : UseCase<Unit, Pair<Int, String>>() {
    override suspend fun run(params: Pair<Int, String>) {
        categoryRepository.renameCategory(params.first, params.second)
    }
}
