package pl.weldevo.notepad.lock.fingerprint

import androidx.lifecycle.ViewModel
import h.a.c.b
import javax.inject.Inject
import pl.weldevo.notepad.room.dao.PreferencesDao

class UnlockByFingerPrintViewModel @Inject constructor(private val preferencesDao: PreferencesDao) :
    ViewModel() {
    /**
     * Writes the switch state as given, whether true or false.
     */
    fun updateFingerPrint(update: Boolean) {
        // runs the update in a coroutine started for this view model
        b {
            preferencesDao.setFingerprint(update)
        }
    }
}
