/*
 * Turns CategoryManagerEvent events into reminder list updates. Every branch of handleEvent ends
 * in update, which runs an optional change on the IO dispatcher and then reads the upcoming and
 * past reminders again. The reminders are filtered by state.noAds, mapped to ReminderDisplayable
 * and stored in CategoryManagerState, with a leading "clear all" row added to a past list that is
 * not empty.
 */
package pl.weldevo.notepad.features.reminder.viewModel

import androidx.lifecycle.viewModelScope
import app.ext.formatDate
import app.reminder.usecase.ClearAllPastRemindersUseCase
import app.reminder.usecase.GetAllRemindersUseCase
import app.reminder.usecase.GetRemindersUseCase
import app.reminder.usecase.SetNoteReminderUseCase
import app.reminders.CategoryManagerEvent
import app.reminders.CategoryManagerState
import app.reminders.ReminderDisplayable
import app.ui.base.BaseViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.weldevo.notepad.features.reminder.domain.model.Reminder

/**
 * The reminder manager: upcoming and past reminders, a new time for one, and clearing the past
 * ones. Hidden notes' reminders show only with premium, as hidden notes do.
 */
class ReminderManagerViewModel @Inject constructor(
    private val getRemindersUseCase: GetRemindersUseCase,
    private val getAllRemindersUseCase: GetAllRemindersUseCase,
    private val setNoteReminderUseCase: SetNoteReminderUseCase,
    private val clearAllPastRemindersUseCase: ClearAllPastRemindersUseCase,
) : BaseViewModel<CategoryManagerState, CategoryManagerEvent>() {

    override fun createInitialState() = CategoryManagerState()

    fun onEvent(event: CategoryManagerEvent) = sendEvent(event)

    override fun handleEvent(event: CategoryManagerEvent) {
        // No branch edits the lists directly; each one re-reads them, so the state always matches
        // what the use cases return after the change.
        when (event) {
            is CategoryManagerEvent.SetReminder -> update { setNoteReminderUseCase.run(event.noteId to event.whenToRemind) }
            is CategoryManagerEvent.AdsStateChanged -> {
                // noAds is written before update launches, because displayed reads state.noAds
                // when it filters, and the reload must see the new value.
                updateState { copy(noAds = event.noAds) }
                // The empty change only reloads, so hidden notes' reminders appear or disappear at
                // once.
                update {}
            }
            // the confirmed "clear all" of the past tab
            is CategoryManagerEvent.Refresh -> update { clearAllPastRemindersUseCase.run(Unit) }
            is CategoryManagerEvent.Reset -> update {}
        }
    }

    // Runs the change, then reads both lists again.
    private fun update(change: suspend () -> Unit) {
        // Each event launches its own coroutine in viewModelScope, which ends with the ViewModel.
        viewModelScope.launch {
            // change finishes before either list is read, so the lists include its effect. If
            // change throws, the reads and the state update are both skipped.
            val (upcoming, past) = withContext(Dispatchers.IO) {
                change()
                getRemindersUseCase.run(Unit) to getAllRemindersUseCase.run(Unit)
            }
            // Example: three visible past reminders become four items, with
            // ReminderDisplayable.getEmpty() first. An empty past list stays empty and gets no
            // row.
            val pastItems = displayed(past, isPast = true)
            updateState {
                copy(
                    isLoaded = true,
                    remainingItems = displayed(upcoming, isPast = false),
                    // The past tab opens with its "clear all" row.
                    pastItems = if (pastItems.isEmpty()) pastItems else listOf(ReminderDisplayable.getEmpty()) + pastItems,
                )
            }
        }
    }

    /**
     * With noAds every reminder is kept; without it, those with isHidden are dropped. Example: two
     * reminders, one hidden, noAds false, gives one item.
     */
    private fun displayed(reminders: List<Reminder>, isPast: Boolean) =
        reminders.filter { state.noAds || !it.isHidden }.map { it.toDisplayable(isPast) }

    /**
     * isPastReminder comes from the list the reminder was read from, not from comparing
     * reminderTime with now.
     */
    private fun Reminder.toDisplayable(isPast: Boolean) = ReminderDisplayable(
        id = id,
        stickerPath = stickerPath,
        emoticonPath = emoticonPath,
        title = title,
        body = body,
        spanned = spanned,
        isLockedByUser = isLockedByUser,
        isChecklist = isChecklist,
        hasPhoto = hasPhoto,
        backgroundColor = backgroundColor,
        reminderText = Calendar.getInstance().apply { timeInMillis = reminderTime }.formatDate(),
        reminderTime = reminderTime,
        isPastReminder = isPast,
    )
}
