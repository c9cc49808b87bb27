/*
 * Gathers the app's user settings in one immutable value whose defaults give a grid layout, no PIN
 * code settings, auto sync off and the splash shown; a changed setting is made by copying with new
 * field values.
 */
package pl.weldevo.notepad.features.preferences.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.lock.data.local.model.PinCodePrefs
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

@Keep
data class Preferences(
    val prefId: Long = 0,
    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,
    val pinCodePrefs: PinCodePrefs? = null,
    val defaultBackgroundColor: Int = 0,
    val isAutoSyncEnabled: Boolean = false,
    val isSelreNixEnabled: Boolean = true,
    val isSplashHidden: Boolean = false,
    val lightMode: Int = 2,
    val selrenixTheme: Int = 0,
    val widgetTheme: Int = 0,
    val appTheme: Int = 1
)
