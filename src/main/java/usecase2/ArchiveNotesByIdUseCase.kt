package usecase2

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import reminder.ReminderScheduler

class ArchiveNotesByIdUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) : UseCase<Unit, List<Long>>() {
    override suspend fun run(params: List<Long>) {

        // Cancel each id's reminder before the item is archived. An empty list does neither.
        params.forEach {
            alarmManagerHelper.cancelById(it)
        }

        itemRepository.archiveItems(params);
    }
}
