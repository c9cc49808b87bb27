package usecase

import app.category.repository.CategoryRepository
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Locks or unlocks a category: the params are its id and the new lock.
 */
class SetCategoryLockUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
) : UseCase<Unit, Pair<Int, Boolean>>() {
    override suspend fun run(params: Pair<Int, Boolean>) {
        categoryRepository.setItemLocked(params.first, params.second)
    }
}
