package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class UpdateNotesCategoryPositionUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Map<Long, Int>>() {
    /**
     * The map goes to saveItemCategoryOrder unchanged, and an empty map is still forwarded.
     */
    override suspend fun run(params: Map<Long, Int>) {
        itemRepository.saveItemCategoryOrder(params)
    }
}
