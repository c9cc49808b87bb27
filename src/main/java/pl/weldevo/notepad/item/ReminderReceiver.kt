/*
 * Shows a notification for a note reminder when a broadcast arrives. onReceive reads the note id,
 * and optionally title and content, from the intent extras, then looks the note up through ItemDao
 * on a coroutine. If a note is found, its text becomes both title and content, the channel is
 * created on Android O and later, and buildNotification turns the shared title, content and itemId
 * fields into a notification that reopens HomeActivity. These fields must be set before
 * buildNotification runs.
 */
package pl.weldevo.notepad.item

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.home.HomeActivity

class ReminderReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var itemDao: ItemDao

    /**
     * Written by onReceive and read by buildNotification; together with itemId they are the state
     * passed between the two.
     */
    private var title: String? = null
    private var content: String? = null
    private var itemId: Long = -1
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationChannel: NotificationChannel? = null

    private fun buildNotification(context: Context): Notification {


        var intent = Intent(
            context,
            HomeActivity::class.java
        )
        // Only an id above -1 gets the extra and flags; for -1 the tap opens HomeActivity without
        // pointing at a note.
        if (itemId > -1) {
            intent = Intent(
                context,
                HomeActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("itemID", itemId)
        }    
        // Each reminder uses its note id as request code. With FLAG_UPDATE_CURRENT, only a newer
        // reminder for the same note replaces the extras of its earlier pending notification.
        val pendingIntent =
            PendingIntent.getActivity(
                context, itemId.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        notificationBuilder = NotificationCompat.Builder(
            context,
            "Weldevo Notifications"
        )
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_small_notepad)
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .setColor(Color.parseColor("#320783"))
            .setChannelId("Weldevo Notifications")
            .setAutoCancel(true)

        // Non-null here because the builder was assigned just above.
        return notificationBuilder!!.build()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val bundle = intent.extras

        // With extras present, a missing "itemID" still yields -1; the extras' title and content
        // are set here but replaced below if the note is found.
        itemId = if (bundle != null) {
            intent.extras?.getLong("itemID", -1)!!.also { title = bundle.getString("title") }.also { content = bundle.getString("content") }
        } else {
            intent.getLongExtra("itemID", -1)
        }
        
        o.a.a.a("context = [$context], itemID = [$itemId]")
        GlobalScope.launch(kotlinx.coroutines.d1.b()) {
            // No notification is shown when the lookup returns null.
            itemDao.getItemById(itemId)?.let {
                title = it.getText()
                content = it.getText()
                // Empty or null note text gets placeholder content so the notification body is
                // never blank.
                if (content == null || content == "") {
                    content = "The note is empty"
                }

                val notificationManager = NotificationManagerCompat.from(context)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // Channels exist only from Android O onward; the id here must match the one given
                // to the builder, or the notification would have no channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = NotificationChannel(
                        "Weldevo Notifications",
                        "Reminder",
                        importance
                    ).apply {
                        description = context.getString(R.string.reminder_notification_channel_description)
                    }

                    notificationManager.createNotificationChannel(
                        notificationChannel!!
                    )
                }

                // Using the note id as notification id means a second reminder for the same note
                // replaces the earlier one; for example, note 42 always posts under id 42.
                notificationManager.notify(itemId.toInt(), buildNotification(context))
            }
        }
    }
}
