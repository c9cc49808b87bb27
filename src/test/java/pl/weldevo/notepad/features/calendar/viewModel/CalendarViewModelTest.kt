/*
 * Tests CalendarViewModel over the real Room database, built from the same use cases the app uses.
 * Notes are inserted with a chosen local creation day and hour; the view model is then asked for
 * the days that have notes and for the notes of a chosen day. AdsStateChanged sets the premium
 * flag when the view model is built, and the test compares a free view model with a premium one
 * over the same data. Every check polls with awaitMain, because the use cases deliver their
 * results asynchronously.
 */
package pl.weldevo.notepad.features.calendar.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.repository.ItemRepositoryImpl
import calendar.usecase.GetAllCreationDaysUseCase
import calendar.usecase.GetNotesForDayUseCase
import calendar2.CalendarEvent
import calendar2.CalendarListHeaderDisplayable
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import settingsdata.SettingsRepositoryImpl
import usecase.GetNotesLayoutUseCase

/**
 * The calendar over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    /**
     * 4 March 2024 is a Monday; tuesday and friday are counted from it.
     */
    private val monday = LocalDate.of(2024, 3, 4)
    private val tuesday = monday.plusDays(1)
    private val friday = monday.plusDays(4)

    /**
     * Builds createTimeMs from the local day and hour in the system zone, so hours 0 and 23 fall
     * at each end of the same calendar day. edit lets a caller change the item, such as hiding it,
     * before it is inserted.
     */
    private fun insert(title: String, day: LocalDate, hour: Int, edit: Item.() -> Item = { this }): Long = runBlocking(Dispatchers.IO) {
        val created = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        items.insertItem(Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, createTimeMs = created).edit())
    }

    /**
     * AdsStateChanged is sent at once, so every view model starts with a known premium flag; noAds
     * true is the premium case.
     */
    private fun viewModel(noAds: Boolean) = CalendarViewModel(
        GetAllCreationDaysUseCase(items),
        GetNotesLayoutUseCase(SettingsRepositoryImpl(module.providePreferencesDao(database))),
        GetNotesForDayUseCase(items),
    ).apply { onEvent(CalendarEvent.AdsStateChanged(noAds)) }

    private fun CalendarViewModel.await(condition: (CalendarViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    /**
     * Titles of the chosen day's rows in order, with each non-note row, such as the day header,
     * written as "header".
     */
    private fun CalendarViewModel.dayList() = state.notesForDay.map { (it as? NoteDisplayable)?.title ?: "header" }

    @Test
    fun showsTheDaysWithNotesAndTheNotesOfAChosenDay() {
        // This test clears the database itself, as the class has no @Before.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        insert("morning", monday, 0)
        insert("evening", monday, 23)
        insert("tuesday", tuesday, 12)
        insert("hidden", friday, 12) { copy(isHidden = true) }
        // Inserted on Saturday and then trashed, so that day must never count as having notes.
        runBlocking(Dispatchers.IO) { items.trashItemsByIds(listOf(insert("trashed", friday.plusDays(1), 12))) }

        val free = viewModel(noAds = false)
        // The free calendar leaves out the hidden Friday note and the trashed Saturday one.
        free.await { it.state.calendar.daysWithNotesCreated == setOf(monday, tuesday) }
        free.onEvent(CalendarEvent.DaySelected(monday))
        // The day list starts with a header and then holds the midnight note before the 23:00 one.
        free.await { it.dayList() == listOf("header", "morning", "evening") }
        assertTrue(free.state.notesForDay.first() is CalendarListHeaderDisplayable)
        free.onEvent(CalendarEvent.DaySelected(friday))
        // Friday's only note is hidden, so the free list for that day stays empty.
        free.await { it.state.calendar.selectedDate == friday && it.dayList().isEmpty() }

        // With premium the hidden notes count too.
        val premium = viewModel(noAds = true)
        // Premium adds Friday for its hidden note; the trashed Saturday note is still left out.
        premium.await { it.state.calendar.daysWithNotesCreated == setOf(monday, tuesday, friday) }
        premium.onEvent(CalendarEvent.DaySelected(friday))
        premium.await { it.dayList() == listOf("header", "hidden") }
    }
}
