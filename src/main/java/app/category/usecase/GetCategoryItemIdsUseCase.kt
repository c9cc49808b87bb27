/*
 * Returns the ids belonging to a category, picking the repository query by a flag.
 */
package app.category.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class GetCategoryItemIdsUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
) : UseCase<List<Long>, Pair<Long, Boolean>>() {
    override suspend fun run(params: Pair<Long, Boolean>): List<Long> {
        val (categoryId, isLockedScreen) = params
        // The pair is (categoryId, isLockedScreen): true queries note ids by category, false
        // queries item ids by category, both as List<Long>.
        return if (isLockedScreen) {
            itemRepository.getNoteIdsByCategory(categoryId)
        } else {
            itemRepository.getItemIdsByCategory(categoryId)
        }
    }
}
