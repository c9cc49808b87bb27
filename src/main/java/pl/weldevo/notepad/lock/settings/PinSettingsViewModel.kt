/*
 * Backs the PIN lock settings screen by exposing stored PIN preferences as LiveData read from the
 * preferences DAO and passing user toggles on to storage. The two toggles take different paths:
 * app lock goes through the repository, while the fingerprint check is written through the DAO
 * directly.
 */
package pl.weldevo.notepad.lock.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import h.a.c.b
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.model.PinCodePrefs
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event

@HiltViewModel
class PinSettingsViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao,
    private val pinPrefsRepository: PinPrefsRepository
) : ViewModel() {
    /**
     * The liveData builder starts collecting the DAO's flow only while an observer is active, so
     * nothing is read until the screen observes it.
     */
    val pinCodePrefs: LiveData<PinCodePrefs> = liveData {
        emitSource(preferencesDao.observePin().asLiveData())
    }

    private val _settingsEvent = MutableLiveData<Event<Unit>>()
    val settingsEvent: LiveData<Event<Unit>>
        get() = _settingsEvent

    fun setAppLockEnabled(appLockEnabled: Boolean) {
        b { pinPrefsRepository.setAppLockEnabled(appLockEnabled) }
    }

    fun onFingerprintChecked(fingerprintCheck: Boolean) {
        // The write runs in viewModelScope, so a write still pending when the ViewModel is cleared
        // is cancelled.
        viewModelScope.launch { preferencesDao.setFingerprintCheck(fingerprintCheck) }
    }
}
