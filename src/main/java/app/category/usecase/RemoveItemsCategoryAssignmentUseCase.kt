/*
 * Calls the item repository's deleteItemsByCategory with the given Long category id; no category
 * repository call is made.
 */
package app.category.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class RemoveItemsCategoryAssignmentUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Long>() {
    override suspend fun run(params: Long) {
        itemRepository.deleteItemsByCategory(params)
    }
}
