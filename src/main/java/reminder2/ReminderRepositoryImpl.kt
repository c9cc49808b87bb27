/*
 * Maps cached notes from ItemDao into Reminder models and passes reminder writes straight to it.
 * Each query and the clear step split reminders on the current time, read when that call runs, so
 * results change between calls. Every row returned by the two queries goes through toReminder.
 */
package reminder2

import app.notes.dao.ItemDao
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.NoteEditorCore
import pl.weldevo.notepad.features.reminder.domain.model.Reminder
import reminders.ReminderRepository
import java.util.Date
import javax.inject.Inject

class ReminderRepositoryImpl @Inject constructor(
    private val itemDao: ItemDao,
) : ReminderRepository {

    /**
     * Notes with serialized content each get a fresh NoteEditorCore to build spanned; notes
     * without it get null.
     */
    private fun toReminder(note: ItemAndResourcesCached): Reminder {
        return Reminder(
            id = note.noteItem.id.toInt(),
            stickerPath = note.noteItem.stickerPath,
            emoticonPath = note.noteItem.emoticonPath,
            title = note.noteItem.title,
            body = note.noteItem.getText(),
            spanned = note.noteItem.serializedNote?.let {
                NoteEditorCore().fromJson(it).toSpanned()
            },
            isLockedByUser = note.noteItem.isLockedByUser,
            isChecklist = note.noteItem.isCheckList(),

            hasPhoto = note.resources.any {
                // True when any attached resource has type 2 or 4; a note with no resources gets
                // false.
                it.resourceType == 2 ||
                        it.resourceType == 4
            },
            backgroundColor = note.noteItem.backgroundColor,
            reminderTime = note.noteItem.whenToRemind,
            isHidden = note.noteItem.isHidden
        )
    }

    /**
     * Passes the note id and the reminder time unchanged to the DAO.
     */
    override suspend fun setNoteReminder(noteId: Int, whenToRemind: Long) {
        itemDao.setReminder(noteId, whenToRemind)
    }

    /**
     * Reads the current time in epoch milliseconds and passes it to getRemindersBefore, then maps
     * each row.
     */
    override suspend fun getAllReminders(): List<Reminder> {
        return itemDao
            .getRemindersBefore(Date().time)
            .map { toReminder(it) }
    }

    /**
     * Same current-time cutoff as above, but passed to getRemindersFrom.
     */
    override suspend fun getReminders(): List<Reminder> {
        return itemDao
            .getRemindersFrom(Date().time)
            .map { toReminder(it) }
    }

    /**
     * Passes the current time to the DAO's clearRemindersBefore.
     */
    override suspend fun clearAllPastReminders() {
        itemDao.clearRemindersBefore(Date().time)
    }
}
