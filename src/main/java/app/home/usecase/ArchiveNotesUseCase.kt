/*
 * Calls cancelNote for each given note, then archives them all in a single archiveItems call with
 * ids widened to Long.
 */
package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import notedisplay.NoteDisplayable
import javax.inject.Inject
import reminder.ReminderScheduler

class ArchiveNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) : UseCase<Unit, List<NoteDisplayable>>() {
    override suspend fun run(params: List<NoteDisplayable>) {
        for (item in params) {
            alarmManagerHelper.cancelNote(item)
        }
        // Empty input skips the loop and still calls archiveItems with an empty list.
        itemRepository.archiveItems(params.map { it.id.toLong() })
    }
}
