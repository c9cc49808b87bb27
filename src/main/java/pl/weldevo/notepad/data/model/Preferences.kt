/*
 * Aggregates app settings; only defaultBackgroundColor has no default, so callers must always
 * supply it.
 */
package pl.weldevo.notepad.data.model

import androidx.annotation.Keep

@Keep
data class Preferences(
    val prefId: Long = 0,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.Grid,
    val pinCodePrefs: PinCodePrefs? = null,
    val defaultBackgroundColor: Int,
    val isAutoSyncEnabled: Boolean = false
)
