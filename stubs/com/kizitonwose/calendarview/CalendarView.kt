// Stand-in for com.kizitonwose.calendarview 1.x (CalendarView, its model, binders and YearMonth
// helpers): only the members the app calls. One month (or, with maxRowCount 1, one week) is shown
// at a time; scrolling moves to the month or week asked for.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // The layouts come from the cv_dayViewResource / cv_monthHeaderResource attributes.
    private var dayViewResource = 0
    private var monthHeaderResource = 0
    private var dayBinder: DayBinder<ViewContainer>? = null
    private var monthHeaderBinder: MonthHeaderFooterBinder<ViewContainer>? = null
    private var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    private var daySize = Size(SIZE_SQUARE, SIZE_SQUARE)
    private var startMonth: YearMonth = YearMonth.now()
    private var endMonth: YearMonth = YearMonth.now()
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var maxRowCount = 6
    private var shownDate: LocalDate = LocalDate.now()
    private var shown: CalendarMonth? = null
    private var notified: CalendarMonth? = null

    init {
        orientation = VERTICAL
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            when (attrs!!.getAttributeName(i)) {
                "cv_dayViewResource" -> dayViewResource = attrs.getAttributeResourceValue(i, 0)
                "cv_monthHeaderResource" -> monthHeaderResource = attrs.getAttributeResourceValue(i, 0)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setDayBinder(binder: DayBinder<*>?) {
        dayBinder = binder as DayBinder<ViewContainer>?
        render()
    }

    @Suppress("UNCHECKED_CAST")
    fun setMonthHeaderBinder(binder: MonthHeaderFooterBinder<*>?) {
        monthHeaderBinder = binder as MonthHeaderFooterBinder<ViewContainer>?
        render()
    }

    fun setMonthScrollListener(listener: ((CalendarMonth) -> Unit)?) {
        monthScrollListener = listener
        notified = null
        notifyScrolled()
    }

    // Like the library after a scroll settles: the listener hears of each newly shown month.
    private fun notifyScrolled() {
        val month = shown ?: return
        val listener = monthScrollListener ?: return
        if (month != notified) {
            notified = month
            listener(month)
        }
    }

    fun setDaySize(size: Size) {
        daySize = size
        render()
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        render()
    }

    /**
     * inDateStyle and hasBoundaries are ignored here. In the library they change which leading
     * days and rows a month shows and whether weeks run across month ends; here only maxRowCount
     * changes the output.
     */
    fun updateMonthConfiguration(inDateStyle: InDateStyle = InDateStyle.ALL_MONTHS, maxRowCount: Int = 6, hasBoundaries: Boolean = true) {
        this.maxRowCount = maxRowCount
        render()
    }

    fun scrollToMonth(month: YearMonth) = show(month.atDay(1))
    /**
     * The smooth variants jump at once, like the plain ones, with none of the library's animated
     * scroll.
     */
    fun smoothScrollToMonth(month: YearMonth) = show(month.atDay(1))
    fun scrollToDate(date: LocalDate) = show(date)
    fun smoothScrollToDate(date: LocalDate) = show(date)
    fun notifyDateChanged(date: LocalDate) = render()
    fun notifyCalendarChanged() = render()
    fun findFirstVisibleMonth(): CalendarMonth? = shown
    fun findFirstVisibleDay(): CalendarDay? = shown?.weekDays?.firstOrNull()?.firstOrNull()

    private fun show(date: LocalDate) {
        val min = startMonth.atDay(1)
        val max = endMonth.atEndOfMonth()
        shownDate = if (date < min) min else if (date > max) max else date
        render()
    }

    private fun weekStart(date: LocalDate) = date.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))

    private fun buildMonth(): CalendarMonth {
        if (maxRowCount == 1) {
            val start = weekStart(shownDate)
            val week = (0L until 7L).map { CalendarDay(start.plusDays(it), DayOwner.THIS_MONTH) }
            return CalendarMonth(YearMonth.from(start), listOf(week))
        }
        val month = YearMonth.from(shownDate)
        var start = weekStart(month.atDay(1))
        val weeks = mutableListOf<List<CalendarDay>>()
        while (weeks.size < maxRowCount && (weeks.isEmpty() || YearMonth.from(start) == month)) {
            weeks += (0L until 7L).map { offset ->
                val day = start.plusDays(offset)
                val owner = when {
                    YearMonth.from(day) < month -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(day) > month -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(day, owner)
            }
            start = start.plusDays(7)
        }
        return CalendarMonth(month, weeks)
    }

    private fun render() {
        val binder = dayBinder ?: return
        if (dayViewResource == 0) return
        val month = buildMonth()
        shown = month
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        if (monthHeaderResource != 0) {
            monthHeaderBinder?.let { headerBinder ->
                val header = inflater.inflate(monthHeaderResource, this, false)
                addView(header)
                headerBinder.bind(headerBinder.create(header), month)
            }
        }
        month.weekDays.forEach { week ->
            val row = LinearLayout(context)
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            week.forEach { day ->
                val view = inflater.inflate(dayViewResource, row, false)
                val height = if (daySize.height == SIZE_SQUARE) LayoutParams.WRAP_CONTENT else daySize.height
                row.addView(view, LayoutParams(0, height, 1f))
                binder.bind(binder.create(view), day)
            }
        }
        notifyScrolled()
    }

    companion object {
        const val SIZE_SQUARE = Int.MIN_VALUE

        fun sizeAutoWidth(height: Int): Size = Size(SIZE_SQUARE, height)
    }
}
