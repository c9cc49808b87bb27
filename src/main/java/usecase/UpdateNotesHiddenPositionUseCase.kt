package usecase

import app.ui.base.UseCase
import javax.inject.Inject
import app.notes.repository.ItemRepository

class UpdateNotesHiddenPositionUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Map<Long, Int>>() {

    /**
     * The whole map goes to saveSortOrder in one call, even when empty.
     */
    override suspend fun action(params: Map<Long, Int>) {
        itemRepository.saveSortOrder(params)
    }
}
