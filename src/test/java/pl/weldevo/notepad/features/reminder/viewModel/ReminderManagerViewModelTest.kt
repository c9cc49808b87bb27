/*
 * Seeds the database with reminders that lie ahead or behind, one note with none, and reminders on
 * a hidden and a trashed note. It then drives ReminderManagerViewModel through loading, moving one
 * reminder into the past, clearing past reminders and turning on premium. All times are offsets in
 * hours from one captured now. titles turns the displayed rows into strings, writing the clear-all
 * row as "clear all", so the lists compare in order.
 */
package pl.weldevo.notepad.features.reminder.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.reminder.usecase.ClearAllPastRemindersUseCase
import app.reminder.usecase.GetAllRemindersUseCase
import app.reminder.usecase.GetRemindersUseCase
import app.reminder.usecase.SetNoteReminderUseCase
import app.reminders.CategoryManagerEvent
import app.reminders.ReminderDisplayable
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
import reminder2.ReminderRepositoryImpl

/**
 * The reminder manager over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderManagerViewModelTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    /**
     * Taken once, so every reminder's offset is relative to the same instant.
     */
    private val now = System.currentTimeMillis()
    /**
     * One hour in milliseconds.
     */
    private val hour = 3_600_000L

    /**
     * Inserts on the IO dispatcher and returns the new id, and edit adjusts the item before
     * insertion.
     */
    private fun insert(title: String, whenToRemind: Long, edit: Item.() -> Item = { this }): Long = runBlocking(Dispatchers.IO) {
        items.insertItem(Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, whenToRemind = whenToRemind).edit())
    }

    /**
     * Hands the condition to awaitMain, and a failure prints the current state.
     */
    private fun ReminderManagerViewModel.await(condition: (ReminderManagerViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    private fun List<Any>.titles() = map { (it as ReminderDisplayable).run { if (isClearFunction) "clear all" else title } }

    @Test
    fun listsUpcomingAndPastRemindersMovesOneAndClearsThePast() {
        // There is no @Before here, so the test clears the tables itself.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        insert("soon", now + hour)
        val later = insert("later", now + 2 * hour)
        val past = insert("past", now - hour)
        // A whenToRemind of 0 gives this note no reminder, so it appears in neither list.
        insert("none", 0L)
        insert("hidden", now + 3 * hour) { copy(isHidden = true) }
        // The trashed note has a past reminder but must not be listed.
        runBlocking(Dispatchers.IO) { items.trashItemsByIds(listOf(insert("trashed", now - hour))) }
        val repository = ReminderRepositoryImpl(module.provideItemDao(database))
        val viewModel = ReminderManagerViewModel(
            GetRemindersUseCase(repository), GetAllRemindersUseCase(repository),
            SetNoteReminderUseCase(repository), ClearAllPastRemindersUseCase(repository),
        )

        viewModel.onEvent(CategoryManagerEvent.Reset)
        // Upcoming reminders come soonest first, and the past list starts with the clear-all row.
        // The notes none, hidden and trashed stay out.
        viewModel.await {
            it.state.isLoaded && it.state.remainingItems.titles() == listOf("soon", "later") &&
                it.state.pastItems.titles() == listOf("clear all", "past")
        }

        // Moving later to two hours ago puts it in the past list ahead of past, whose reminder is
        // one hour ago, so here the older reminder comes first.
        viewModel.onEvent(CategoryManagerEvent.SetReminder(later.toInt(), now - 2 * hour))
        viewModel.await { it.state.remainingItems.titles() == listOf("soon") && it.state.pastItems.titles() == listOf("clear all", "later", "past") }

        // Refresh empties the past list, and the past note's stored reminder is reset to 0.
        viewModel.onEvent(CategoryManagerEvent.Refresh)
        viewModel.await { it.state.pastItems.isEmpty() && it.state.remainingItems.titles() == listOf("soon") }
        assertEquals(0L, runBlocking(Dispatchers.IO) { items.findItemById(past).whenToRemind })

        // Premium shows the hidden notes' reminders too.
        viewModel.onEvent(CategoryManagerEvent.AdsStateChanged(true))
        // The hidden note, three hours ahead, follows soon in the upcoming list.
        viewModel.await { it.state.remainingItems.titles() == listOf("soon", "hidden") }
    }
}
