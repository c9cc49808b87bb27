/*
 * Clears isLockedByUser on every item that has it set, and writes only those changed items back
 * through ItemRepository in one insertItems call.
 */
package app.lock.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class UnlockAllNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit) {
        val items = itemRepository.getAllItems().filter { it.isLockedByUser }.map {
            it.isLockedByUser = false
            it
        }
        itemRepository.insertItems(items)
    }
}
