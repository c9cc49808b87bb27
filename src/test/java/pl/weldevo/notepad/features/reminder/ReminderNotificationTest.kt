package pl.weldevo.notepad.features.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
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
 * A scheduled reminder fires: its alarm's broadcast reaches ReminderReceiver, which posts the note.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFiredReminderPostsTheNotificationOfItsNoteWhichItsTapOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val module = DatabaseModule()
        val note = Item(note = Note("Buy milk"), backgroundColor = 0, whenToRemind = System.currentTimeMillis() + 60_000)
        val id = runBlocking(Dispatchers.IO) {
            ItemRepositoryImpl(app, module.provideItemDao(module.provideNotepadDatabase(app))).insertItem(note)
        }
        AlarmReminderScheduler(app).schedule(note.copy(id = id))
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().operation!!.send()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 20_000
        while (notifications.size() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no notification posted" }
            Thread.sleep(10)
        }
        val posted = notifications.getNotification(id.toInt())
        assertEquals("Buy milk", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim())
        val tap = shadowOf(posted.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        awaitMain(20_000, { "the note never opened" }) { nav.currentDestination?.id == R.id.add_edit_note_fragment }
        assertEquals(id, nav.currentBackStackEntry!!.arguments!!.getLong("id"))
    }
}
