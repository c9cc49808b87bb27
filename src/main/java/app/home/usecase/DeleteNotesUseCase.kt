/*
 * Calls cancelNote for each given note, then deletes them together through deleteItemsByIds using
 * ids converted to Long.
 */
package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import notedisplay.NoteDisplayable
import javax.inject.Inject
import reminder.ReminderScheduler

class DeleteNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) : UseCase<Unit, List<NoteDisplayable>>() {
    override suspend fun run(params: List<NoteDisplayable>) {
        for (item in params) {
            alarmManagerHelper.cancelNote(item)
        }
        // If any cancelNote call throws, this delete is never reached.
        itemRepository.deleteItemsByIds(params.map { it.id.toLong() })
    }
}
