/*
 * Header list item whose fixed id, Int.MAX_VALUE - 3, differs from the calendar item's id.
 */
package calendar2

import pl.weldevo.sampleapp.core.data.Item

data class CalendarListHeaderDisplayable(override val id: Int = Int.MAX_VALUE - 3): Item
