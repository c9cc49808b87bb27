/*
 * Holds the calendar screen's state as read-only values with defaults: a month-mode calendar, grid
 * layout, no notes for the day, and fabExpanded, goBack and noAds all false.
 */
package calendar2

import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import pl.weldevo.sampleapp.core.data.Item
import app.ui.base.UiState

data class CalendarState(
    val calendar:CalendarDisplayable = CalendarDisplayable.default,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,
    val notesForDay: List<Item> = emptyList(),
    val fabExpanded: Boolean = false,

    val goBack:Boolean = false,

    val noAds:Boolean = false
): UiState
