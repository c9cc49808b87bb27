/*
 * Use case that unpacks an (Int, Long) pair and passes first, then second, to
 * ReminderRepository.setNoteReminder.
 */
package app.reminder.usecase

import app.ui.base.UseCase
import javax.inject.Inject
import reminders.ReminderRepository

class SetNoteReminderUseCase @Inject constructor(
    private val repository: ReminderRepository
) : UseCase<Unit, Pair<Int, Long>>() {

    override suspend fun run(params: Pair<Int, Long>) = repository.setNoteReminder(params.first, params.second)
}
