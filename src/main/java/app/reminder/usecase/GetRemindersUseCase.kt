/*
 * Parameterless use case returning ReminderRepository.getReminders as is, unlike
 * GetAllRemindersUseCase, which calls getAllReminders.
 */
package app.reminder.usecase

import pl.weldevo.notepad.features.reminder.domain.model.Reminder
import app.ui.base.UseCase
import javax.inject.Inject
import reminders.ReminderRepository

class GetRemindersUseCase @Inject constructor(
    private val repository: ReminderRepository
) : UseCase<List<Reminder>, Unit>() {

    override suspend fun run(params: Unit): List<Reminder> = repository.getReminders()
}
