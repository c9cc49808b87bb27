/*
 * Runs the PIN entry screen. It compares the PIN typed on the delegated NumPadModel with the code
 * stored in preferences and reports the outcome as one-shot Event values for unlock, wrong PIN and
 * close. The preferences flow is turned into LiveData, and the fingerprint and reminder flags are
 * mapped from it. When no code is stored at startup, every note is unlocked and Unlocked is posted
 * without asking for a PIN.
 */
package pl.weldevo.notepad.lock.enterPin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.numpad.model.NumPadModel
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event

class EnterPinViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao,
    private val itemRepository: ItemRepository,
    private val itemDao: ItemDao,
    private val numPadModel: NumPadModel
) : ViewModel(), NumPadModel by numPadModel {

    init {
        h.a.c.j_2.b(this) {
            // A missing pin row and a row whose code is null both count as no PIN, so entry is
            // skipped.
            if (preferencesDao.pinCodePrefsFlow().first()?.code == null) {
                unlockAllNotesAndNavigate()
            }
        }
    }

    private val closeEvents = MutableLiveData<Event<Unit>>()

    private val preferences = preferencesDao.preferencesFlow().asLiveData()

    val closeEventsLiveData: LiveData<Event<Unit>> get() = closeEvents

    val fingerprintUnlock =
        Transformations.distinctUntilChanged(
            Transformations.map(preferences) { it?.pinCodePrefs?.unlockByFingerPrint }
        )
    val unlockEventsLiveData: LiveData<Event<UnlockEvent>> get() = unlockEvents


    // Builds a new mapping on every access.
    private val hasReminderQuestion: LiveData<Boolean>
        get() = Transformations.map(preferences) { it?.pinCodePrefs?.reminderQuestion != null }

    /**
     * emitSource links hasReminder to the mapping that is created when the builder block runs.
     */
    val hasReminder = liveData { emitSource(hasReminderQuestion) }


    private val unlockEvents = MutableLiveData<Event<UnlockEvent>>()

    fun notifyUnlocked() {
        unlockEvents.value = Event(UnlockEvent.Unlocked)
    }

    /**
     * When adding a PIN, pressing back clears only the stored code and keeps the other pin
     * settings, so a half-set PIN is not kept. The close event is posted after the insert
     * finishes, and it is still posted when no preferences row exists.
     */
    fun onBackPressed(isAddingPin: Boolean) {
        j.a.a_2.a(" is adding pin $isAddingPin")
        if (isAddingPin) {
            viewModelScope.launch {
                preferencesDao.preferencesFlow().first()?.let {
                    val copy =
                        it.copy(pinCodePrefs = it.pinCodePrefs?.copy(code = null))
                    preferencesDao.insert(copy)
                }
                closeEvents.postValue(Event(Unit))
            }
        } else {
            closeEvents.postValue(Event(Unit))
        }
    }

    /**
     * If the stored code is "1234" and "1243" was entered, the digits are cleared and WrongPin is
     * emitted. If no code is stored, this throws inside the coroutine.
     */
    fun validatePin() {
        viewModelScope.launch {
            val pinCode = preferencesDao.preferencesFlow().first()?.pinCodePrefs?.code
                ?: throw IllegalStateException("pin code not set")
            if (enteredPin == pinCode) {
                unlockEvents.value = Event(UnlockEvent.Unlocked)
            } else {
                clearPin()
                unlockEvents.value = Event(UnlockEvent.WrongPin)
            }
        }
    }

    /**
     * postValue is used here rather than value, so this can be called from a thread other than
     * main.
     */
    private suspend fun unlockAllNotesAndNavigate() {
        itemRepository.unlockAll()
        unlockEvents.postValue(Event(UnlockEvent.Unlocked))
    }

    sealed class UnlockEvent {

        object Unlocked : UnlockEvent()

        object WrongPin : UnlockEvent()

    }

}
