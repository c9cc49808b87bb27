/*
 * Parameterless use case returning ReminderRepository.getAllReminders unchanged;
 * GetRemindersUseCase is the sibling that calls getReminders instead.
 */
package app.reminder.usecase

import pl.weldevo.notepad.features.reminder.domain.model.Reminder
import app.ui.base.UseCase
import javax.inject.Inject
import reminders.ReminderRepository

class GetAllRemindersUseCase @Inject constructor(
    private val repository: ReminderRepository
) : UseCase<List<Reminder>, Unit>() {

    override suspend fun run(params: Unit): List<Reminder> = repository.getAllReminders()
}
