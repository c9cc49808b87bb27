/*
 * Removes the newest note found for the given Long when that note is empty, cancelling its
 * reminder first.
 */
package app.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import logging.Logger
import javax.inject.Inject
import reminder.ReminderScheduler

class DeleteLastEmptyNoteUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) : UseCase<Unit, Long>() {

    override suspend fun run(params: Long) {
        // An empty note is deleted together with its scheduled alarm
        itemRepository.getNewestItemExcept(params)?.run {
            Logger.log("NOTECLEAR $this")
            if (isEmptyNote){
                // Cancelled before the delete and keyed by the note's id.
                alarmManagerHelper.cancelById(noteItem.id)
                itemRepository.deleteItem(noteItem)
            }
        }

    }
}
