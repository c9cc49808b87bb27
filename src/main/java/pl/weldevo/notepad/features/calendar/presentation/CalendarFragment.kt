/*
 * Shows a calendar screen that renders CalendarState from CalendarViewModel and turns user taps
 * into CalendarEvent messages. Each render submits the calendar item followed by the day's notes
 * to one multi-type adapter, which hands each item to a calendar, header or note sub-adapter
 * chosen by its class; those sub-adapters read their items back from it. The date picked in the
 * calendar comes back through state and is cached, so new notes get its start-of-day time as their
 * reminder. Locked notes open only after a PIN screen, with the open action registered on the pin
 * manager before leaving.
 */
package pl.weldevo.notepad.features.calendar.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.isCurrentDestination
import app.ext.navigateIfCurrent
import app.ext.refreshHome
import app.ext.setVisibleOrGone
import app.notes.list.NoteItemAdapter
import app.talrivio.PinNavigationManager
import app.ui.binding.FragmentCalendarBinding
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ui.base.BaseFragment as BaseMviFragment
import calendar.ItemListAdapter as CalendarNotesHeaderViewAdapter
import calendar.CalendarAdapter as CalendarViewAdapter
import calendar2.CalendarDisplayable
import calendar2.CalendarEvent
import calendar2.CalendarListHeaderDisplayable
import calendar2.CalendarState
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.calendar.viewModel.CalendarViewModel
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragmentDirections
import java.time.LocalDate
import java.time.ZoneId

class CalendarFragment : Hilt_CalendarFragment<
        FragmentCalendarBinding,
        CalendarState,
        CalendarEvent,
        CalendarViewModel
        >() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    // Back press only sends GoBack; the actual navigateUp happens in render once the state reports
    // goBack.
    override val backPressedCallback = createBackPressedCallback()
    private fun createBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onEvent(CalendarEvent.GoBack)
            }
        }
    }
    // Returns the same instance the base fragment gets, not a new callback.
    fun provideBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override val viewModel: CalendarViewModel by viewModels()
    private fun sendEvent(event: CalendarEvent) = viewModel.onEvent(event)

    override fun onAdsStateChanged(noAds: Boolean) {
        viewModel.onEvent(CalendarEvent.AdsStateChanged(noAds))
    }

    // Holds today until the first render replaces it with the state's selected day.
    private var selectedDate: LocalDate = LocalDate.now()
    // Midnight at the start of selectedDate in the device time zone, as epoch milliseconds.
    private fun getSelectedDateMillis() =
        selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    // Collapses the FAB menu first, then opens an empty text note (id 0L) with the selected day as
    // its reminder.
    private fun onNewNoteClicked(view: View) {
        sendEvent(CalendarEvent.FabToggled)
        navigateToNoteEdit(0L, NoteType.TextType, getSelectedDateMillis())
    }

    private fun onNewChecklistClicked(view: View) {
        sendEvent(CalendarEvent.FabToggled)
        navigateToNoteEdit(0L, NoteType.ChecklistType, getSelectedDateMillis())
    }

    private fun onHideKeyboardClicked(view: View) {
        activity?.let { it.refreshHome() }
    }

    // Sends BackPressed; render switches this toolbar icon between week and month images from
    // calendar.monthMode.
    private fun onExpandFabClicked(view: View) {
        sendEvent(CalendarEvent.BackPressed)
    }

    private fun onCloseFabClicked(it: View) {
        sendEvent(CalendarEvent.FabToggled)
    }

    // Navigation is skipped unless the calendar is still the current destination, so a second tap
    // during a transition does not navigate again.
    private fun navigateToNoteEdit(itemId: Long, noteType: NoteType, dateToReminder: Long) {
        if (NavHostFragment.findNavController(this).isCurrentDestination(R.id.calendarFragment)) {
            NavHostFragment.findNavController(this).navigate(
                NoteFragmentDirections.Companion.actionToNoteFragment(
                    itemId = itemId,
                    noteType = noteType.toInt(),
                    dateToReminder = dateToReminder
                )
            )
        }
    }

    // Existing notes get 0L as reminder instead of the selected day.
    private fun openNote(item: NoteDisplayable) {
        navigateToNoteEdit(item.id.toLong(), item.getNoteType(), 0L)
    }

    private fun onDateSelected(date: LocalDate) {
        sendEvent(CalendarEvent.DaySelected(date))
    }

    private fun onItemClicked(item: NoteDisplayable) {
        if (item.isLocked) {
            requestPinThenOpen(item)
        } else {
            openNote(item)
        }
    }

    // Keys are item classes, so the bridge adapter can route each list item to the adapter
    // registered for its type.
    private fun onRegisterAdapterType(adapterMap: MutableMap<Class<*>, Any>) {
        adapterMap.apply {
            put(CalendarDisplayable::class.java, calendarAdapter)
            put(CalendarListHeaderDisplayable::class.java, headerAdapter)
            put(NoteDisplayable::class.java, notesAdapter)
        }
    }

    // The sub-adapters take itemAdapter as their data source while its registration callback
    // refers back to them, so they are all tied together through these delegates.
    private val itemAdapter by autoCleared({
        MultiTypeBridgeAdapter(
            registerAdapterTypes = ::onRegisterAdapterType
        )
    })

    private val calendarAdapter by autoCleared({
        CalendarViewAdapter(
            dataSource = itemAdapter,
            onDateSelected = ::onDateSelected,
        )
    })

    private val headerAdapter by autoCleared({
        CalendarNotesHeaderViewAdapter(
            dataSource = itemAdapter
        )
    })
    private val notesAdapter by autoCleared({
        NoteItemAdapter(
            onItemClicked = ::onItemClicked,
            dataSource = itemAdapter
        )
    })

    // The open action is stored on the manager before leaving, and it navigates with the PIN
    // screen's directions and a null reminder.
    private fun requestPinThenOpen(item: NoteDisplayable) {
        pinNavigationManager.setOnPinEntered {
            NavHostFragment.findNavController(this).navigate(
                EnterPinFragmentDirections.actionToNoteFragment(
                    item.id.toLong(),
                    item.getNoteType().toInt(),
                    null
                )
            )
        }
        // Goes to the PIN screen only if the calendar is the current destination.
        NavHostFragment.findNavController(this).navigateIfCurrent(
            destination = NoteFragmentDirections.Companion.actionToRemindPinFragment(),
            currentDestinationId = R.id.calendarFragment
        )
    }

    override fun initView() = with(binding) {

        toolbar.apply {
            colorIcon.setOnClickListener(::onHideKeyboardClicked)
            label.setText(R.string.menu_calendar)
            icon.setOnClickListener(::onExpandFabClicked)
        }
        dayList.apply {
            val gridCount = resources.getInteger(R.integer.grid_columns)
            layoutManager = GridLayoutManager(
                binding.dayList.context,
                gridCount,
            ).apply {
                // Calendar and header items fill a whole row; each note takes 1 column when grid
                // layout is on, otherwise 3, so with 3 columns a grid shows three notes per row
                // and a list shows one.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        when (itemAdapter.getItem(position)) {
                            is CalendarDisplayable -> gridCount
                            is CalendarListHeaderDisplayable -> gridCount
                            else -> if (notesAdapter.selectionEnabled) 1 else 3
                        }
                }
            }
            adapter = itemAdapter
        }
        // Both the add button and the expanded FAB backdrop toggle the FAB menu.
        arrayOf(
            addEventButton,
            expandedFabBkg.root,
        ).forEach {
            it.setOnClickListener(::onCloseFabClicked)
        }
        expandedFab.note.setOnClickListener(::onNewNoteClicked)
        expandedFab.checklist.setOnClickListener(::onNewChecklistClicked)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentCalendarBinding = FragmentCalendarBinding.inflate(inflater, container, false)

    // Sends Dismissed on every resume, including when returning from a note or the PIN screen.
    override fun onResume() {
        super.onResume()
        sendEvent(CalendarEvent.Dismissed)

    }

    override fun render(state: CalendarState) = with(state) {

        // Keeps the cached date in step with the calendar so FAB actions use the day the user
        // picked.
        selectedDate = calendar.selectedDate

        // Feeds the span lookup in initView, which reads this flag to size note cells.
        notesAdapter.selectionEnabled = notesLayoutPreference.isGridPreference()

        with(binding) {

            // The calendar item always comes first, so position 0 gets the full-width span.
            itemAdapter.submitList(listOf(calendar) + notesForDay)

            toolbar.icon.setImageResource(
                if (calendar.monthMode) R.drawable.ic_calendar_week else R.drawable.ic_calendar_month
            )


            // The menu and its backdrop are shown or hidden together from fabExpanded.
            expandedFab.menu.setVisibleOrGone(state.fabExpanded)
            expandedFabBkg.root.setVisibleOrGone(state.fabExpanded)

            if (state.goBack) {
                NavHostFragment.findNavController(this@CalendarFragment).navigateUp()
            }
        }

    }
}
