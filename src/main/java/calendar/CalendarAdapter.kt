/*
 * Shows a month calendar and a one-row week calendar inside each list row, toggles between them by
 * the bound item's month mode, and reports tapped dates through `onDateSelected`. Items and the
 * item count come from `dataSource`. Each view holder sets up both calendar views once in `init`;
 * after that, `bind` syncs the selected date and the mode, then redraws both views. The scroll
 * listeners write the visible month into adapter-level fields that every holder shares, and
 * `formatTitle` reads those fields to build the header text. A day tap updates the holder's
 * selected date, redraws the old and new cells and scrolls both views to the new date.
 */
package calendar

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ext.getWeekDaysFromLocale
import app.ext.setThemeTextColor
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.CalendarDayBinding
import app.ui.binding.ItemCalendarBinding
import app.ui.binding.LegendBinding
import calendar2.CalendarDisplayable
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth
import androidx.viewbinding.ViewBinding
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

/**
 * Shows a month calendar and a week calendar; items come from [dataSource].
 */
class CalendarAdapter(
    private val dataSource: ItemSource,
    private val onDateSelected: (LocalDate) -> Unit,
) : BaseListAdapter<Item, ViewBinding>(),
    ItemSource {

    /**
     * Every row uses the same calendar layout, so `viewType` is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemCalendarBinding> {
        val binding = ItemCalendarBinding.inflate(parent.layoutInflater, parent, false)
        return CalendarViewHolder(binding)
    }

    private val currentMonth = YearMonth.now()
    /**
     * Both views scroll across a fixed window: from 120 months (10 years) before the current month
     * to 240 months (20 years) after it.
     */
    private val startMonth = currentMonth.minusMonths(120)
    private val endMonth = currentMonth.plusMonths(240)
    /**
     * This order sets the first column in `setup`, and each index also names the legend label at
     * the same position.
     */
    private val daysOfWeek = getWeekDaysFromLocale()
    private val today = LocalDate.now()

    /**
     * The month most recently reported by each view's scroll listener. It stays null until the
     * first callback, and while it is null `formatTitle` returns null.
     */
    private var monthDisplay: CalendarMonth? = null
    private var weekDisplay: CalendarMonth? = null

    inner class CalendarViewHolder(binding: ItemCalendarBinding) :
        BaseViewHolder<Item, ItemCalendarBinding>(binding) {

        /**
         * Per-holder copy of the selected date. `bind` compares it with the item so that it
         * scrolls only when the selection has really changed.
         */
        private var selectedDate: LocalDate? = null
        /**
         * True while the week calendar is the visible one.
         */
        private var weekMode = false

        init {
            // The pictures say Next and Prev, so they stay the same in right-to-left layouts.
            binding.nextMonthImg.setOnClickListener { onNextClick(binding, it) }
            binding.nextMonthImg.setImageResource(R.drawable.ic_calendar_next)
            binding.prevMonthImg.setOnClickListener { onPrevClick(binding, it) }
            binding.prevMonthImg.setImageResource(R.drawable.ic_calendar_prev)

            listOf(
                binding.monthCalendarView,
                binding.weekCalendarView,
            ).forEach {
                it.setup(startMonth, endMonth, daysOfWeek.first())
                // The cell height comes from a dimension resource, and the width is left for the
                // view to fit to its columns.
                it.setDaySize(CalendarView.sizeAutoWidth(it.resources.getDimensionPixelSize(R.dimen.calendar_day_height)))
                it.setDayBinder(object : DayBinder<DayContainer> {
                    override fun bind(container: DayContainer, day: CalendarDay) {
                        // With no adapter position the holder has nothing to read its item from,
                        // so binding stops.
                        if (bindingAdapterPosition == -1) return
                        // Throws if the item at this position is not a `CalendarDisplayable`.
                        val item = getItem(bindingAdapterPosition) as CalendarDisplayable
                        // Stores the day on the container so its click listener knows which date
                        // was tapped.
                        container.setDay(day)
                        container.binding.calendarDayText.text = day.date.dayOfMonth.toString()

                        container.binding.notesIndicator.setVisibleOrGone(
                            item.daysWithNotesCreated.contains(day.date),
                        )

                        // Days that belong to a neighbouring month always get the secondary text
                        // color and no background, even if selected or today. Within the month,
                        // the selected style wins over the today style.
                        if (day.owner == DayOwner.THIS_MONTH) {
                            if (selectedDate == day.date) {
                                container.binding.calendarDayText.setThemeTextColor(R.attr.n_text_inv)
                                container.binding.dayFrame.setBackgroundResource(R.drawable.bg_calendar_day_selected)
                            } else if (day.date == today) {
                                container.binding.calendarDayText.setThemeTextColor(R.attr.n_text)
                                container.binding.dayFrame.setBackgroundResource(R.drawable.bg_calendar_day_current)
                            } else {
                                container.binding.calendarDayText.setThemeTextColor(R.attr.n_text)
                                container.binding.dayFrame.background = null
                            }
                        } else {
                            container.binding.calendarDayText.setThemeTextColor(R.attr.n_text2)
                            container.binding.dayFrame.background = null
                        }
                    }

                    override fun create(view: View): DayContainer {
                        return DayContainer(this@CalendarViewHolder, view)
                    }
                })
                it.setMonthHeaderBinder(object : MonthHeaderFooterBinder<LegendContainer> {
                    override fun bind(container: LegendContainer, month: CalendarMonth) {
                        // The tag works as a once-only flag: labels are filled on a container's
                        // first bind and skipped on later binds. The tag stays at that first month
                        // even after scrolling.
                        if (container.legendLayout.tag == null) {
                            container.legendLayout.tag = month.yearMonth
                            // Every child must be a `TextView`, and there must be no more children
                            // than `daysOfWeek` has entries, or the cast or the index lookup
                            // fails.
                            container.legendLayout.children.map { child -> child as TextView }.forEachIndexed { index, tv ->
                                val locale = container.view.resolveLocale()
                                tv.text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, locale).uppercase(locale)
                                tv.setThemeTextColor(R.attr.n_text2)
                            }

                            month.yearMonth
                        }
                    }

                    override fun create(view: View): LegendContainer {
                        return LegendContainer(view)
                    }
                })
            }

            binding.weekCalendarView.setMonthScrollListener {
                weekDisplay = it
                // The visibility of the month view decides which stored month the title describes.
                binding.monthYearText.text = formatTitle(isMonthDisplay = binding.monthCalendarView.isVisible, locale = binding.root.resolveLocale())
            }
            // One row with no month boundaries makes this view show a single week per page.
            binding.weekCalendarView.updateMonthConfiguration(InDateStyle.FIRST_MONTH, maxRowCount = 1, hasBoundaries = false)
            binding.monthCalendarView.setMonthScrollListener {
                monthDisplay = it
                binding.monthYearText.text = formatTitle(isMonthDisplay = binding.monthCalendarView.isVisible, locale = binding.root.resolveLocale())
            }
        }

        /**
         * Checks the item's selection and mode against the holder's state, then redraws every
         * visible cell so the note dots and highlights match the new item.
         */
        override fun bind(item: Item) {
            val displayable = item as CalendarDisplayable
            if (selectedDate != displayable.selectedDate) {
                displayable.selectedDate.let {
                    selectedDate = it
                    binding.monthCalendarView.scrollToMonth(YearMonth.from(it))
                    binding.weekCalendarView.scrollToDate(it)
                }
            }
            // The shown calendar mode does not match the item's mode, so switch it
            if (weekMode == displayable.monthMode) {
                // A match here means a mismatch. For example, `monthMode` true with `weekMode`
                // true calls `applyMode(false)`, which shows the month view.
                applyMode(binding, !displayable.monthMode)
            }
            binding.monthCalendarView.notifyCalendarChanged()
            binding.weekCalendarView.notifyCalendarChanged()
        }

        private fun onNextClick(binding: ItemCalendarBinding, view: View) {
            // In week mode the first visible day moves by 7 days; otherwise the view goes to the
            // month after the first visible one. If nothing is visible, nothing happens.
            if (weekMode) {
                binding.weekCalendarView.findFirstVisibleDay()?.let {
                    binding.weekCalendarView.smoothScrollToDate(it.date.plusDays(7))
                }
            } else {
                binding.monthCalendarView.findFirstVisibleMonth()?.let {
                    binding.monthCalendarView.smoothScrollToMonth(it.yearMonth.next)
                }
            }
        }

        private fun onPrevClick(binding: ItemCalendarBinding, view: View) {
            // Mirrors `onNextClick`, stepping back 7 days or one month.
            if (weekMode) {
                binding.weekCalendarView.findFirstVisibleDay()?.let {
                    binding.weekCalendarView.smoothScrollToDate(it.date.minusDays(7))
                }
            } else {
                binding.monthCalendarView.findFirstVisibleMonth()?.let {
                    binding.monthCalendarView.smoothScrollToMonth(it.yearMonth.previous)
                }
            }
        }

        private fun setSelectedDate(date: LocalDate?) {
            selectedDate = date
            // The callback fires only for a non-null date.
            if (date != null) {
                onDateSelected(date)
            }
        }

        /**
         * Redraws the newly selected cell in both views and scrolls both views to it. Then it
         * redraws the previous cell, if any, so its highlight disappears.
         */
        private fun updateDateRange(currentDate: LocalDate, previousDate: LocalDate?) {
            binding.monthCalendarView.notifyDateChanged(currentDate)
            binding.weekCalendarView.notifyDateChanged(currentDate)
            binding.weekCalendarView.scrollToDate(currentDate)
            binding.monthCalendarView.scrollToMonth(YearMonth.from(currentDate))
            previousDate?.let {
                binding.monthCalendarView.notifyDateChanged(it)
                binding.weekCalendarView.notifyDateChanged(it)
            }
        }

        private fun applyMode(binding: ItemCalendarBinding, weekModeEnabled: Boolean) {
            weekMode = weekModeEnabled
            // Visibility must change before `formatTitle` runs below, because the title reads
            // `monthCalendarView.isVisible` to pick month or week text.
            binding.monthCalendarView.setVisibleOrGone(!weekMode)
            binding.weekCalendarView.setVisibleOrGone(weekMode)
            // Keeps the selected date in view in both calendars after a mode switch.
            selectedDate?.let {
                binding.weekCalendarView.scrollToDate(it)
                binding.monthCalendarView.scrollToMonth(YearMonth.from(it))
            }
            binding.monthYearText.text = formatTitle(isMonthDisplay = binding.monthCalendarView.isVisible, locale = binding.root.resolveLocale())
        }

        /**
         * Gets its holder as a parameter so the click listener can call the holder's private
         * methods.
         */
        inner class DayContainer(
            holder: CalendarViewHolder,
            view: View,
        ) : ViewContainer(view) {

            init {
                view.setOnClickListener {
                    // A click that arrives before `setDay` has run is ignored.
                    val day = day ?: return@setOnClickListener
                    if (selectedDate != day.date) {
                        // The old date is kept before `setSelectedDate` overwrites it, so
                        // `updateDateRange` can redraw the cell that loses its highlight. Tapping
                        // the date that is already selected does nothing.
                        val oldDate = selectedDate
                        holder.setSelectedDate(day.date)
                        holder.updateDateRange(day.date, oldDate)
                    }
                }
            }

            private var day: CalendarDay? = null
            val binding = CalendarDayBinding.bind(view)

            fun setDay(day: CalendarDay) {
                this.day = day
            }
        }

        inner class LegendContainer(view: View) : ViewContainer(view) {
            val legendLayout = LegendBinding.bind(view).legendLayout.root
        }
    }

    /**
     * Month mode gives the full month name plus the year. In week mode, a week inside one month
     * gives that same form. A week across two months gives short names, "<start> - <end> <year>".
     * A week across a year end shows both years, "<start> - <end> <startYear> - <endYear>".
     */
    private fun formatTitle(isMonthDisplay: Boolean, locale: Locale): String? {
        val range = if (isMonthDisplay) monthDisplay else weekDisplay
        return range?.let {
            if (isMonthDisplay) {
                monthName(it.yearMonth.monthValue, locale) + " ${it.yearMonth.year}"
            } else {
                // Takes the first day of the first row and the last day of the last row; with one
                // row these are the ends of the week.
                val dateStart = it.weekDays.first().first().date
                val dateEnd = it.weekDays.last().last().date
                if (dateStart.yearMonth == dateEnd.yearMonth) {
                    monthName(dateStart.monthValue, locale) + " ${dateStart.yearMonth.year}"
                } else {
                    val yearString = if (dateStart.year == dateEnd.year) {
                        "${dateStart.yearMonth.year}"
                    } else {
                        "${dateStart.yearMonth.year} - ${dateEnd.yearMonth.year}"
                    }

                    "${monthFormatter.withLocale(locale).format(dateStart)} - ${monthFormatter.withLocale(locale).format(dateEnd)} $yearString"
                }
            }
        }
    }

    /**
     * Short month pattern. The locale is applied each time it is used, in `formatTitle`.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMM")

    private fun View.resolveLocale(): Locale {
        return try {
            // Uses the first configured locale on API 24 and newer, otherwise the default locale.
            // Any throwable also falls back to the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                this.resources.configuration.locales[0]
            else Locale.getDefault()
        } catch (e: Throwable) {
            e.printStackTrace()
            Locale.getDefault()
        }
    }

    private fun monthName(monthOfYear: Int, locale: Locale): String {
        val cal = Calendar.getInstance()
        // `Calendar` months start at 0, so a `monthValue` of 1 becomes `Calendar.JANUARY`.
        cal[Calendar.MONTH] = monthOfYear - 1

        return try {
            // Standalone long form, which suits a month name shown on its own. An exception or a
            // null result falls back to a "MMMM" format in the default locale.
            cal.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG_STANDALONE,
                locale,
            )
        } catch (_: Throwable) {
            null
        } ?: SimpleDateFormat("MMMM").format(cal.time)
    }

    override fun getItem(position: Int): Item = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
    /**
     * The row's stable id is the item's own id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }
}
