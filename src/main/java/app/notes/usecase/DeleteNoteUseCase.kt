/*
 * Deletes a single note by first cancelling the reminder kept under its id, then deleting the item
 * through ItemRepository; if the cancel throws, the delete never runs.
 */
package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import reminder.ReminderScheduler

class DeleteNoteUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) :
    UseCase<Unit, Item>() {

    override suspend fun run(params: Item) {
        alarmManagerHelper.cancelById(params.id)
        itemRepository.deleteItem(params)
    }
}
