/*
 * Reads and writes the app's lock settings (PIN code, fingerprint unlock flag, reminder question
 * and answer, and locked state) through PreferencesDao. Most methods take a single snapshot of a
 * DAO flow with first(). isAppLocked instead returns a live mapped flow. Single flags go through
 * dedicated DAO setters, while reminder changes and clearing rewrite a copy of the whole
 * preferences object.
 */
package app.lock.repository

import app.preferences.data.PreferencesDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.lock.data.local.model.PinCodePrefs

class PinPrefsRepositoryImpl @Inject constructor(
    private val preferencesDao: PreferencesDao
) : PinPrefsRepository {

    /**
     * Any stored code counts as a PIN being set; missing pin settings count as none.
     */
    override suspend fun hasPinSet(): Boolean {
        val prefs = preferencesDao.getPinCodePrefs().first()
        return prefs?.code != null
    }

    override suspend fun setPin(pin: String) {
        preferencesDao.setCode(pin)
    }

    override suspend fun hasFingerprint(): Boolean {
        val prefs = preferencesDao.getPinCodePrefs().first()
        return prefs?.unlockByFingerPrint == true
    }

    override suspend fun updatePinQandA(question: String, answer: String) {
        val prefs = preferencesDao.getPreferences().first()
        val pinCodePrefs = (
            prefs?.pinCodePrefs ?: PinCodePrefs(
                reminderQuestion = question,
                reminderAnswer = answer
            )
            ).copy(reminderQuestion = question, reminderAnswer = answer)
        // Nothing is written when no preferences row exists yet. If the row exists but has no pin
        // settings, new ones are built from the given question and answer.
        if (prefs != null) {
            preferencesDao.insertPreferences(prefs.copy(pinCodePrefs = pinCodePrefs))
        }
    }

    override suspend fun hasPinReminder(): Boolean {
        return preferencesDao.getPinCodePrefs().first()?.reminderQuestion != null
    }

    /**
     * Re-emits on every DAO emission, and null pin settings map to false, so having no settings
     * means the app is unlocked.
     */
    override suspend fun isAppLocked(): Flow<Boolean> {
        return preferencesDao.getPinCodePrefs().map { pinCodePrefs ->
            pinCodePrefs != null && pinCodePrefs.isAppLocked
        }
    }

    /**
     * Returns null unless the preferences, the pin settings, the question and the answer are all
     * present.
     */
    override suspend fun getPinHintQAndA(): Pair<String, String>? {
        val preferences = preferencesDao.getPreferences().first()
        val pinCodePrefs = preferences?.pinCodePrefs ?: return null
        val question = pinCodePrefs.reminderQuestion ?: return null
        val answer = pinCodePrefs.reminderAnswer ?: return null
        return Pair(question, answer)
    }

    override suspend fun setFingerprintEnabled(enabled: Boolean) {
        preferencesDao.setUnlockByFingerPrint(enabled)
    }

    override suspend fun setAppLocked(enabled: Boolean) {
        preferencesDao.setAppLocked(enabled)
    }

    /**
     * Unlocks the app before replacing the pin settings with null, which drops the code and
     * reminder together.
     */
    override suspend fun clearPin() {
        setAppLocked(false)
        val prefs = preferencesDao.getPreferences().first()
        val pinCodePrefs = null
        if (prefs != null) {
            preferencesDao.updatePreferences(prefs.copy(pinCodePrefs = pinCodePrefs))
        }
    }

    override suspend fun getPin(): String? {
        return preferencesDao.getPreferences().first()?.pinCodePrefs?.code
    }
}
