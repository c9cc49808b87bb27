/*
 * Holds the state behind the add-PIN screen. The digit state and numpad operations come by
 * delegation from the injected NumPadModel, and this class adds submitting, saving and clearing.
 * submitPin checks isPinComplete and either raises a length-error event or saves pinValue through
 * PreferencesDao and then raises the confirm event. clearPinSettings turns the pin flag off in
 * PinPrefsRepository and drops any stored pin code preferences.
 */
package pl.weldevo.notepad.lock.addPin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.lock.numpad.NumPadModel
import pl.weldevo.notepad.lock.settings.PinPrefsRepository
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event

@HiltViewModel
class AddPinViewModel @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository,
    private val preferencesDao: PreferencesDao,
    private val itemDao: ItemDao,
    private val numPadModel: NumPadModel
) : ViewModel(), NumPadModel by numPadModel {

    fun clearPinSettings() {
        h.a.c.j_2.b(this) {
            pinPrefsRepository.setPinEnabled(false)
            // Suspends until the preferences flow emits a non-null row and takes only that first
            // one. The element type stays nullable, hence the null check below.
            val userPreferences = preferencesDao.preferencesFlow().filterNot { it == null }.first()
            val pinCodePrefs = userPreferences?.pinCodePrefs
            // pinCodePrefs is reset only when pin preferences were stored. Otherwise the row is
            // left untouched.
            if (userPreferences != null && pinCodePrefs != null) {
                // copy keeps every other preference field and nulls only the pin code part.
                preferencesDao.update(userPreferences.copy(pinCodePrefs = null))
            }
        }
    }

    fun submitPin() {
        if (isPinComplete()) {
            savePin()
        } else {
            // A new Event each time, so repeated short submissions each produce a notification.
            pinLengthErrorLive.value = Event(Unit)
        }
    }

    private fun savePin() {
        viewModelScope.launch {
            preferencesDao.savePinCode(pinValue = pinValue)
            // Set only after savePinCode returns inside the same coroutine, so the confirm step
            // never starts before the save.
            navigateToConfirmLive.value = Event(Unit)
        }
    }

    private val navigateToConfirmLive = MutableLiveData<Event<Unit>>()
    val navigateToConfirmEvent: LiveData<Event<Unit>>
        get() = navigateToConfirmLive

    private val pinLengthErrorLive = MutableLiveData<Event<Unit>>()
    val pinLengthErrorEvent: LiveData<Event<Unit>>
        get() = pinLengthErrorLive
}
