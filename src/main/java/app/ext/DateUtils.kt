/*
 * Date helpers that order weekdays by the default locale, format a Calendar as day.month.year text
 * and choose a fallback category title.
 */
package app.ext

import android.content.Context
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Locale
import pl.weldevo.notepad.R

// Week days rotated so that the list starts on the locale's first day of the week.
fun getWeekDaysFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val allDays = DayOfWeek.values()

    // Monday is already first in DayOfWeek.values(), so no rotation is needed.
    if (firstDayOfWeek == DayOfWeek.MONDAY) return allDays

    // For example, a Sunday-first locale gives ordinal 6, which produces SUNDAY followed by MONDAY
    // through SATURDAY.
    return allDays.sliceArray(firstDayOfWeek.ordinal..allDays.lastIndex) +
            allDays.sliceArray(0 until firstDayOfWeek.ordinal)
}

fun Calendar.formatDate(onlyDate: Boolean = false): String {
    // The time uses the 24-hour HH pattern, and onlyDate drops the time part.
    val formatter = if (onlyDate) SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) else SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    return formatter.format(time)
}

fun getTitleOrDefault(context: Context, title: String, isDefault: Boolean): String {
    // A blank title becomes the category_all string only when isDefault is true; otherwise the
    // blank title is returned unchanged.
    return title.ifBlank {
        if (isDefault) context.getString(R.string.category_all) else title
    }
}
