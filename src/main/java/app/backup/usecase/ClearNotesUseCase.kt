package app.backup.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

/** Deletes every note, in whatever list it is (home, archive, trash, hidden). */
class ClearNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
) : UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit) = itemRepository.deleteItemsByIds(itemRepository.getAllItems().map { it.id })
}
