/*
 * Describes what the calendar shows: dates that have notes, month or other mode, and the selected
 * date.
 */
package calendar2

import pl.weldevo.sampleapp.core.data.Item
import java.time.LocalDate

data class CalendarDisplayable(
    override val id: Int = Int.MAX_VALUE - 2,
    val daysWithNotesCreated: Set<LocalDate> = emptySet(),
    val monthMode: Boolean = true,
    val selectedDate: LocalDate = LocalDate.now()
): Item {
    companion object {
        /**
         * Built once when the companion is initialized, so its selectedDate is the date at that
         * moment, not at each later use.
         */
        val default = CalendarDisplayable(
            monthMode = true
        )
    }
}
