/*
 * Parameterless use case that hands off to ReminderRepository.clearAllPastReminders through the
 * UseCase base class's run hook.
 */
package app.reminder.usecase

import app.ui.base.UseCase
import javax.inject.Inject
import reminders.ReminderRepository

class ClearAllPastRemindersUseCase @Inject constructor(
    private val repository: ReminderRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit) = repository.clearAllPastReminders()
}
