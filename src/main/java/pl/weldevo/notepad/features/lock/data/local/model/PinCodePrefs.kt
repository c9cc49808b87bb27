/*
 * Stores lock settings: PIN, reminder question and answer, fingerprint unlock and lock flag, unset
 * by default.
 */
package pl.weldevo.notepad.features.lock.data.local.model

import androidx.annotation.Keep

@Keep
data class PinCodePrefs(
    val code: String? = null,
    val reminderQuestion: String? = null,
    val reminderAnswer: String? = null,
    val unlockByFingerPrint: Boolean = false,
    val isAppLocked: Boolean = false
)
