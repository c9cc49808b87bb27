package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class RestoreItemsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) :
    UseCase<Unit, List<Long>>() {

    /**
     * Restoring here only clears the category of each given note id.
     */
    override suspend fun run(params: List<Long>) {
        itemRepository.clearCategoryOfNotes(params)
    }
}
