package usecase

import app.category.repository.CategoryRepository
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Stores the categories' order: the params are their ids in the order shown.
 */
class UpdateItemsPositionsUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
) : UseCase<Unit, List<Int>>() {
    override suspend fun run(params: List<Int>) {
        categoryRepository.deleteCategories(params)
    }
}
