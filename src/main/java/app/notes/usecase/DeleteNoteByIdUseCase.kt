package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import reminder.ReminderScheduler

class DeleteNoteByIdUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val alarmManagerHelper: ReminderScheduler
) :
    UseCase<Unit, List<Long>>() {

    /**
     * Reminders are cancelled for every id before the notes are moved to the trash. An empty list
     * still reaches trashItemsByIds.
     */
    override suspend fun run(params: List<Long>) {
        params.forEach { id ->
            alarmManagerHelper.cancelById(id)
        }
        itemRepository.trashItemsByIds(params)
    }
}
