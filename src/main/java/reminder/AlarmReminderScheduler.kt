/*
 * Schedules and cancels reminder alarms through AlarmManager. Item reminders are scheduled and
 * cancelled by the reminder3 extensions, while cancelById and cancelNote build a broadcast
 * PendingIntent for ReminderReceiver here so AlarmManager can match and cancel an alarm set
 * earlier. Matching follows PendingIntent rules: the same receiver class and request code are
 * needed, and extras are ignored.
 */
package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import editor.adapters.NoteTextTool
import javax.inject.Inject
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.addEditNote.reminder.ReminderReceiver
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import reminder3.createPendingIntent as createReminderIntent
import reminder3.scheduleReminder

class AlarmReminderScheduler @Inject constructor(private val context: Context) : ReminderScheduler {

    private fun createPendingIntent(context: Context, note: NoteDisplayable): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java)
        intent.putExtras(createExtras(note))
        intent.putExtra("notification", true)
        intent.putExtra("show_relaunch", false)

        // note.id is the request code, so each note id gets its own PendingIntent; the extras
        // added above play no part in which alarm this matches when cancelling.
        return PendingIntent.getBroadcast(
            context,
            note.id,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createExtras(note: NoteDisplayable): Bundle {
        return Bundle().apply {
            putString(
                "content",
                note.compatibilityItem.getNotificationContent()
            )
            putString(
                "title",
                NoteTextTool.formatText(
                    note.title
                ).toString()
            )
            putLong("itemID", note.id.toLong())
        }
    }

    override fun schedule(item: Item) {
        item.scheduleReminder(context)
    }

    override fun cancel(item: Item) {
        val pendingIntent = item.createReminderIntent(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }
    override fun cancelById(id: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Only the receiver class and request code must match for cancel, so an Intent without
        // extras is enough. id.toInt() keeps the low 32 bits: 4294967301 becomes 5, the same code
        // as id 5.
        val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(),
            Intent(context, ReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
    }

    override fun cancelNote(note: NoteDisplayable) {
        val pendingIntent = createPendingIntent(context, note)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }
}
