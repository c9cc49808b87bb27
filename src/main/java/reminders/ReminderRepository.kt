package reminders

import pl.weldevo.notepad.features.reminder.domain.model.Reminder

/**
 * The notes' reminders; "past" and "upcoming" are told apart by the time of the call.
 */
interface ReminderRepository {
    // A time of 0 removes the reminder.
    suspend fun setNoteReminder(noteId: Int, whenToRemind: Long)
    // the upcoming reminders, soonest first
    suspend fun getReminders(): List<Reminder>
    // the past reminders, oldest first
    suspend fun getAllReminders(): List<Reminder>
    suspend fun clearAllPastReminders()
}
