/*
 * Sealed set of calendar screen events, so a when over them can be exhaustive; only DaySelected
 * and AdsStateChanged carry data.
 */
package calendar2

import java.time.LocalDate
import app.ui.base.UiEvent

sealed class CalendarEvent: UiEvent {
    object Dismissed : CalendarEvent()
    object BackPressed: CalendarEvent()
    object FabToggled: CalendarEvent()
    data class DaySelected(val day: LocalDate): CalendarEvent()
    object GoBack: CalendarEvent()
    data class AdsStateChanged(val noAds: Boolean) : CalendarEvent()
}
