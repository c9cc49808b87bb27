/*
 * Posts a reminder notification for a note when its broadcast arrives. onReceive copies the note
 * id, title and text from the intent into receiver fields. It then loads the note through ItemDao
 * on an IO coroutine, completes the text and registers the channel. If permission is granted it
 * posts the result of buildNotification, which reads those same fields and so must run after they
 * are set.
 */
package pl.weldevo.notepad.addEditNote.reminder

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.notes.dao.ItemDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import logging.Logger
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity

@AndroidEntryPoint
class ReminderReceiver : Hilt_ReminderReceiver() {

    /**
     * CHANNEL_ID links createChannel to the builder in buildNotification; from Android 8 a
     * notification posted to a channel that was never created is not shown.
     */
    companion object {
        private const val CHANNEL_ID = "Weldevo Notifications"

        fun createChannel(context: Context) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // Channels exist only from API 26; creating a channel whose id already exists adds no
            // second channel, so calling this before each notification is fine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the channel
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    "Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = context.getString(R.string.reminder_notification_channel_description)
                }
                // Register channel in manager
                notificationManagerCompat.createNotificationChannel(notificationChannel)
            }
        }
    }

    @Inject
    lateinit var itemDao: ItemDao

    private var itemId: Long = -1
    private var title: String? = null
    private var content: String? = null

    private lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onReceive(context: Context, intent: Intent) {
        // Runs first because the Hilt base class injects itemDao here, and itemDao is used below.
        super.onReceive(context, intent)
        val extras = intent.extras
        if (extras != null) {
            itemId = extras.getLong("itemID", -1)
            title = extras.getString("title")
            content = extras.getString("content")
        } else {
            itemId = intent.getLongExtra("itemID", -1)
        }
        Logger.log("context = [$context], itemID = [$itemId]")
        CoroutineScope(Dispatchers.IO).launch {
            // A note that is not found ends the work with no notification.
            val item = itemDao.getItemById(itemId) ?: return@launch
            // A null or blank intent title falls back to the note's notification text; the body
            // always comes from the note.
            title = title?.takeIf { it.isNotBlank() } ?: item.getNotificationContent()
            content = item.getNotificationContent()
            if (content == "") {
                content = "The note is empty"
            }
            createChannel(context)
            // Without the notification permission nothing is posted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(context).also {
                    // The id, narrowed to Int, is the notification id, so note 42 posts as
                    // notification 42 and a later reminder for it replaces the earlier one.
                    it.notify(itemId.toInt(), buildNotification(context))
                }
            }
        }
    }

    private fun buildNotification(context: Context): Notification {
        // A known id (above -1) gets an intent that reuses a HomeActivity already on top and
        // carries itemID; with -1 the intent only opens HomeActivity.
        val intent = if (itemId > -1L) {
            Intent(context, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("itemID", itemId)
            }
        } else {
            Intent(context, HomeActivity::class.java)
        }
        intent.putExtra("notification", true)
        intent.putExtra("show_relaunch", false)
        // The note's id is the request code (as for its alarm), so each note's reminder keeps a
        // PendingIntent of its own; FLAG_UPDATE_CURRENT only refreshes that note's extras.
        val notificationPendingIntent = PendingIntent.getActivity(
            context,
            itemId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        return notificationBuilder
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_small_notepad)
            .setContentText(content)
            .setContentIntent(notificationPendingIntent)
            .setColor(Color.parseColor("#320783"))
            .setChannelId(CHANNEL_ID)
            .setAutoCancel(true)
            .build()
    }
}
