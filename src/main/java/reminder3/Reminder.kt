/*
 * Extension functions on a note Item that schedule a reminder alarm, format its timestamps and
 * compare its displayed content. scheduleReminder skips reminders whose time has already passed.
 * Otherwise it builds a broadcast PendingIntent to ReminderReceiver, carrying the bundle from
 * toBundle, and sets an exact alarm for whenToRemind. Because the request code comes from the item
 * id, scheduling the same item again reuses its PendingIntent with fresh extras.
 */
package reminder3

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ext.formatDate
import editor.adapters.NoteTextTool
import logging.Logger
import pl.weldevo.notepad.addEditNote.reminder.ReminderReceiver
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.TimesResult
import java.util.Calendar

private fun isReminderDue(item: Item): Boolean {
    // The comparison is strict, so a reminder set for exactly the current millisecond is still
    // scheduled.
    val alarmAfter = Calendar.getInstance().timeInMillis > item.whenToRemind
    Logger.log("whenToRemind = [" + item.whenToRemind + "]"
            + ", alarmAfter = [" + alarmAfter + "]")
    return alarmAfter
}

fun Item.scheduleReminder(context: Context) {
    // A past reminder returns without scheduling, and no earlier alarm for the item is cancelled
    // here.
    if (isReminderDue(this)) {
        return
    }
    val pendingIntent = createPendingIntent(context)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    scheduleAlarm(this, alarmManager, pendingIntent)

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = whenToRemind
}

@SuppressLint("ScheduleExactAlarm")
private fun scheduleAlarm(item: Item, alarmManager: AlarmManager, pendingIntent: PendingIntent?) {
    pendingIntent?.let {
        // RTC_WAKEUP measures whenToRemind in wall-clock milliseconds and wakes the device, and
        // this call lets the alarm fire even while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            item.whenToRemind,
            it
        )
    }
}

fun Item.createPendingIntent(context: Context): PendingIntent {
    val intent = Intent(context, ReminderReceiver::class.java).apply {
        putExtras(toBundle())
    }
    // The request code is the item id truncated to Int, so each item gets its own PendingIntent.
    // FLAG_UPDATE_CURRENT gives an existing matching PendingIntent the new extras.
    return PendingIntent.getBroadcast(
        context,
        id.toInt(),
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

fun Item.toBundle(): Bundle {
    Logger.log("item = [$this]")
    // The bundle carries the keys "content", "title" and "itemID". The title is passed through
    // NoteTextTool.fromHtml2 and stored as a plain string.
    val b = Bundle().apply {
        putString("content", getNotificationContent())
        putString("title", NoteTextTool.fromHtml2(title).toString())
        putLong("itemID", id)
    }
    return b
}

fun Item.formatTimes(onlyDate: Boolean = false): TimesResult {
    // An unset creation time gives two empty strings. When only modificationTimeMs is 0, the
    // result is the formatted creation time and an empty string.
    if (createTimeMs == 0L)
        return TimesResult("", "")

    val c = Calendar.getInstance()
    c.timeInMillis = createTimeMs
    val createTime = c.formatDate(onlyDate)
    // The same Calendar is reused for the modification time. It is set before the zero check, but
    // nothing reads it on that early-return path.
    c.timeInMillis = modificationTimeMs
    if (modificationTimeMs == 0L)
        return TimesResult(createTime, "")
    val modificationTime = c.formatDate(onlyDate)

    return TimesResult(createTime, modificationTime)
}


/**
 * Only these displayed fields are compared, in order with short-circuiting. Items that differ only
 * in other fields, such as id or timestamps, count as the same.
 */
fun Item.areContentsTheSame(newItem: Item?) = run {
    title == newItem?.title
            && hasReminder == newItem.hasReminder
            && emoticonPath == newItem.emoticonPath
            && stickerPath == newItem.stickerPath
            && tags == newItem.tags
            && getText() == newItem.getText()
            && decorationPath == newItem.decorationPath
}

