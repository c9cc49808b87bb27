/*
 * Keeps the calendar's state, which holds the chosen day, the days that have notes, that day's
 * notes and the notes layout, and changes it only through updateState. The layout comes from a
 * flow watched for the view model's whole life. Each other change arrives as a CalendarEvent in
 * handleEvent. load fetches the days with notes and then the chosen day's notes, and each answer
 * lands in state on its own when it arrives. The premium flag noAds is read from state when each
 * request starts, so it must be set before a reload.
 */
package pl.weldevo.notepad.features.calendar.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import calendar.usecase.GetAllCreationDaysUseCase
import calendar.usecase.GetNotesForDayUseCase
import calendar2.CalendarEvent
import calendar2.CalendarListHeaderDisplayable
import calendar2.CalendarState
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import notedisplay.NoteDisplayable
import usecase.GetNotesLayoutUseCase

/**
 * The calendar: the days on which notes were made, and the notes of the chosen day under a
 * header. Hidden notes count only with premium.
 */
class CalendarViewModel @Inject constructor(
    private val getAllCreationDaysUseCase: GetAllCreationDaysUseCase,
    getNotesLayoutUseCase: GetNotesLayoutUseCase,
    private val getNotesForDayUseCase: GetNotesForDayUseCase,
) : BaseViewModel<CalendarState, CalendarEvent>() {

    /**
     * The starting state is CalendarState's defaults, shown until the first answers arrive.
     */
    override fun createInitialState() = CalendarState()

    init {
        // If the use case fails, no flow is collected and notesLayoutPreference keeps its starting
        // value. distinctUntilChanged skips a layout equal to the one before it, so only real
        // changes redraw.
        getNotesLayoutUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.distinctUntilChanged()
                    .onEach { layout -> updateState { copy(notesLayoutPreference = layout) } }
                    .launchIn(viewModelScope)
            }
        }
    }

    fun onEvent(event: CalendarEvent) = sendEvent(event)

    override fun handleEvent(event: CalendarEvent) {
        when (event) {
            // sent whenever the screen shows again
            is CalendarEvent.Dismissed -> load()
            // the toolbar's month/week button
            is CalendarEvent.BackPressed -> updateState { copy(calendar = calendar.copy(monthMode = !calendar.monthMode)) }
            is CalendarEvent.FabToggled -> updateState { copy(fabExpanded = !fabExpanded) }
            is CalendarEvent.DaySelected -> {
                // The date is stored before loadNotesForDay runs because that method reads the
                // chosen day from state.
                updateState { copy(calendar = calendar.copy(selectedDate = event.day)) }
                loadNotesForDay()
            }
            is CalendarEvent.GoBack -> updateState { copy(goBack = true) }
            is CalendarEvent.AdsStateChanged -> {
                // noAds is stored first because load and loadNotesForDay pass it on to both use
                // cases.
                updateState { copy(noAds = event.noAds) }
                load()
            }
        }
    }

    /**
     * Both requests start at once, so the day marks and the note list may update in either order.
     */
    private fun load() {
        getAllCreationDaysUseCase.execute(state.noAds, viewModelScope) { result ->
            result.onSuccess { days -> updateState { copy(calendar = calendar.copy(daysWithNotesCreated = days)) } }
        }
        loadNotesForDay()
    }

    private fun loadNotesForDay() {
        // The day is captured here so the answer can be checked against it. For example, the user
        // picks the 3rd and then the 4th, and the answer for the 3rd arrives last: selectedDate is
        // then the 4th, so that answer is ignored.
        val day = state.calendar.selectedDate
        // The flag sent is the opposite of noAds, paired with the day.
        getNotesForDayUseCase.execute(!state.noAds to day, viewModelScope) { result ->
            result.onSuccess { notes ->
                // An answer for a day no longer chosen is dropped.
                if (state.calendar.selectedDate != day) return@onSuccess
                val items = notes.map { NoteDisplayable.create(it) }
                // A header row is added only when there are notes. Two notes give three rows with
                // the header first, and no notes give an empty list with no header.
                updateState { copy(notesForDay = if (items.isEmpty()) items else listOf(CalendarListHeaderDisplayable()) + items) }
            }
        }
    }
}
