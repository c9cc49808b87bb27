/*
 * Runs cancelNote on every note in the list, then moves them to trash with one trashItemsByIds
 * call using Long ids.
 */
package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import notedisplay.NoteDisplayable
import javax.inject.Inject
import reminder.ReminderScheduler

class TrashNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) : UseCase<Unit, List<NoteDisplayable>>() {
    override suspend fun run(params: List<NoteDisplayable>) {
        for (item in params) {
            alarmManagerHelper.cancelNote(item)
        }
        // Runs only after the loop, so a throwing cancelNote leaves all notes untrashed.
        itemRepository.trashItemsByIds(params.map { it.id.toLong() })
    }
}
