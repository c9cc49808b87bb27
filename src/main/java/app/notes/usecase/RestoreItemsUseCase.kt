package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class RestoreItemsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) :
    UseCase<Unit, List<Long>>() {

    /**
     * Puts each given note id back in the notes list (clearCategoryOfNotes sets them active).
     */
    override suspend fun run(params: List<Long>) {
        itemRepository.clearCategoryOfNotes(params)
    }
}
