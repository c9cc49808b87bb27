package usecase

import app.ui.base.UseCase
import javax.inject.Inject
import app.notes.repository.ItemRepository

class UpdateNotesHiddenPositionUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Map<Long, Int>>() {

    /**
     * The whole map goes to saveItemPosFormLastPosition in one call, even when empty.
     */
    override suspend fun run(params: Map<Long, Int>) {
        itemRepository.saveItemPosFormLastPosition(params)
    }
}
