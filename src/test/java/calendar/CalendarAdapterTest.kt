/*
 * Drives CalendarAdapter inside a real RecyclerView in a Robolectric activity and reads the shown
 * calendar row back through its bindings. show wraps one CalendarDisplayable in an ItemSource,
 * lays the list out at a fixed 1080 by 2000 size, and idles the main looper so the row is bound
 * before it is returned. daysOf then flattens the day cells of the month or week calendar into one
 * list. Day clicks are collected in picked, which the tests read.
 */
package calendar

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CalendarDayBinding
import app.ui.binding.ItemCalendarBinding
import calendar2.CalendarDisplayable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import app.ext.getWeekDaysFromLocale
import java.util.Locale

/**
 * The calendar row of the calendar screen, with the stand-in CalendarView: the month title, the
 * day cells with their note dots, picking a day and the week mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarAdapterTest {

    /**
     * Holds the dates passed to the adapter's day-click lambda, in click order.
     */
    private val picked = mutableListOf<LocalDate>()

    private fun show(displayable: CalendarDisplayable): ItemCalendarBinding {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The theme is set before any view is inflated so the calendar layouts can resolve theme
        // attributes.
        activity.setTheme(R.style.NotepadTheme_Light)
        val items = mutableListOf<Item>(displayable)
        val source = object : ItemSource {
            override fun getItem(position: Int) = items[position]
            override fun getItemCount() = items.size
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = CalendarAdapter(source, { picked += it })
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(1080, 2000)) })
        // Measuring and laying out by hand at an exact size makes the RecyclerView create and bind
        // its one row without a real frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Idling the main looper runs any posted work, so views the calendar fills later exist
        // before the cells are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Child 0 is the adapter's only row, the one built from displayable.
        return ItemCalendarBinding.bind(list.getChildAt(0))
    }

    private fun daysOf(binding: ItemCalendarBinding, weekMode: Boolean = false): List<CalendarDayBinding> {
        val calendar = if (weekMode) binding.weekCalendarView else binding.monthCalendarView
        // The first child is the weekday legend, then one row of seven days per week.
        return (1 until calendar.childCount).flatMap { row ->
            val week = calendar.getChildAt(row) as android.view.ViewGroup
            (0 until week.childCount).map { CalendarDayBinding.bind(week.getChildAt(it)) }
        }
    }

    @Test
    fun monthShowsTitleDotsAndPicksADay() {
        val today = LocalDate.now()
        val binding = show(CalendarDisplayable(daysWithNotesCreated = setOf(today), selectedDate = today))

        val month = YearMonth.from(today)
        val name = month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        assertEquals("$name ${month.year}", binding.monthYearText.text.toString())

        val days = daysOf(binding)
        // The grid must hold whole weeks and at least four of them, since every month spans at
        // least 28 days.
        assertTrue(days.size % 7 == 0 && days.size >= 28)
        // The grid starts on the locale's first weekday on or before the 1st.
        val start = month.atDay(1).with(TemporalAdjusters.previousOrSame(getWeekDaysFromLocale().first()))
        // A cell's index is its distance in days from the grid's first date. For example, if the
        // 1st is a Wednesday and weeks start on Monday, start falls two days earlier and the 1st
        // is cell 2.
        fun cellOf(date: LocalDate) = days[ChronoUnit.DAYS.between(start, date).toInt()]
        assertEquals(today.dayOfMonth.toString(), cellOf(today).calendarDayText.text.toString())
        assertEquals(View.VISIBLE, cellOf(today).notesIndicator.visibility)
        // Only today is in daysWithNotesCreated, so exactly one dot must show.
        assertEquals(1, days.count { it.notesIndicator.visibility == View.VISIBLE })

        // Another day of this month is picked; the listener hears of it.
        val other = if (today.dayOfMonth == 1) today.plusDays(1) else today.minusDays(1)
        cellOf(other).root.performClick()
        // A single click must report exactly that one date.
        assertEquals(listOf(other), picked)
    }

    @Test
    fun weekModeShowsOneWeek() {
        val today = LocalDate.now()
        val binding = show(CalendarDisplayable(monthMode = false, selectedDate = today))
        // A second idle runs any work the first layout posted before the week view is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // monthMode false hides the month grid and shows the week strip.
        assertEquals(View.GONE, binding.monthCalendarView.visibility)
        assertEquals(View.VISIBLE, binding.weekCalendarView.visibility)
        val days = daysOf(binding, weekMode = true)
        assertEquals(7, days.size)
        // Only checks that today is in the shown week, whichever weekday the locale starts weeks
        // on.
        assertTrue(days.any { it.calendarDayText.text == today.dayOfMonth.toString() })
        assertTrue((binding.monthYearText as TextView).text.contains(today.year.toString()))
    }
}
