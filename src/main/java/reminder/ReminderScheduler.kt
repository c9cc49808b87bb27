/*
 * Schedules and cancels reminders, either by Item, by numeric id or by note.
 */
package reminder

import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

interface ReminderScheduler {
    fun schedule(item: Item)
    fun cancel(item: Item)
    fun cancelById(id: Long)
    fun cancelNote(item: NoteDisplayable)
}
