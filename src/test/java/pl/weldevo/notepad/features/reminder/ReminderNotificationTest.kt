/*
 * Inserts two notes with reminders, schedules an alarm for each with AlarmReminderScheduler, and
 * fires the matching alarm's PendingIntent directly instead of moving the clock. Each firing must
 * post a notification whose id is the note's id. Tapping the first notification must start
 * HomeActivity on the note editor with that note's id. The notifications getter reads the
 * notification manager's shadow fresh at each use.
 */
package pl.weldevo.notepad.features.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import app.repository.ItemRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import reminder.AlarmReminderScheduler
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import pl.weldevo.notepad.R
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.features.home.HomeActivity

/**
 * Scheduled reminders fire: each alarm's broadcast reaches ReminderReceiver, which posts its note.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firedRemindersPostTheNotificationsOfTheirNotesWhoseTapsOpenThem() {
        // Posting notifications needs this runtime permission on recent platform versions, so it
        // is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val module = DatabaseModule()
        val repository = ItemRepositoryImpl(app, module.provideItemDao(module.provideNotepadDatabase(app)))
        // Two reminders fire, one after the other: a titled note and an untitled one.
        val ids = listOf("Rent" to "Pay rent", "" to "Bank codes").map { (title, text) ->
            val note = Item(note = Note(text), title = title, backgroundColor = 0, whenToRemind = System.currentTimeMillis() + 60_000)
            // insertItem returns the new row id, which the schedule call and every lookup below
            // use.
            val id = runBlocking(Dispatchers.IO) { repository.insertItem(note) }
            // The note is scheduled with its id set, so the alarm's intent carries it as itemID.
            AlarmReminderScheduler(app).schedule(note.copy(id = id))
            // Of all scheduled alarms, the one whose saved intent names this id is picked, and
            // single fails if there is none or more than one.
            shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
                .single { shadowOf(it.operation).savedIntent.getLongExtra("itemID", -1) == id }.operation!!.send()
            // The notification shows up only after the receiver has run, so the test polls for
            // this id instead of checking at once.
            awaitMain(20_000, { "no notification posted for $text" }) { notifications.getNotification(id.toInt()) != null }
            id
        }
        val rent = notifications.getNotification(ids[0].toInt())
        // Only the trimmed text is compared.
        assertEquals("Pay rent", rent.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim())
        // The note's title heads its notification; an untitled note is headed by its text.
        assertEquals("Rent", rent.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Bank codes", notifications.getNotification(ids[1].toInt()).extras.getCharSequence(Notification.EXTRA_TITLE).toString().trim())
        // Each tap names its own note; the earlier one is not overwritten by the later.
        assertEquals(ids[1], shadowOf(notifications.getNotification(ids[1].toInt()).contentIntent).savedIntent.getLongExtra("itemID", -1))
        val tap = shadowOf(rent.contentIntent).savedIntent
        // Starting HomeActivity with the tap's saved intent reproduces opening the notification.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Navigation to the note editor happens after setup, so the test waits for it before
        // checking the argument.
        awaitMain(20_000, { "the note never opened" }) { nav.currentDestination?.id == R.id.add_edit_note_fragment }
        assertEquals(ids[0], nav.currentBackStackEntry!!.arguments!!.getLong("id"))
    }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
}
