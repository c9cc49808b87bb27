/*
 * PIN lock settings: a code, a reminder question and answer, and two flags, all null or false by
 * default.
 */
package pl.weldevo.notepad.data.model

import androidx.annotation.Keep

@Keep
data class PinCodePrefs(
    val code: String? = null,
    val reminderQuestion: String? = null,
    val reminderAnswer: String? = null,
    val unlockByFingerPrint: Boolean = false,
    val isAppLocked: Boolean = false
)
