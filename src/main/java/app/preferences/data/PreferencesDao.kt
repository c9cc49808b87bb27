package app.preferences.data

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.lock.data.local.model.PinCodePrefs
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import pl.weldevo.notepad.features.preferences.domain.model.Preferences

/**
 * Access to the single-row Preferences table. The set* calls rewrite one column in every row; the
 * flows read the first row and emit null while the table is empty.
 */
interface PreferencesDao {
    /** Insert or replace; returns the row id. */
    suspend fun insertPreferences(preferences: Preferences): Long

    suspend fun updatePreferences(preferences: Preferences)

    fun getPreferences(): Flow<Preferences?>

    fun getPinCodePrefs(): Flow<PinCodePrefs?>

    suspend fun setSelreNixEnabled(isSelreNixEnabled: Boolean)

    suspend fun setAppLocked(isAppLocked: Boolean)

    suspend fun setAppTheme(appTheme: Int)

    suspend fun setDefaultBackgroundColor(defaultBackgroundColor: Int)

    fun getDefaultBackgroundColor(): Flow<Int?>

    /** A null code clears the stored code. */
    suspend fun setCode(code: String?)

    suspend fun setLightMode(lightMode: Int)

    suspend fun setUnlockByFingerPrint(unlockByFingerPrint: Boolean)

    suspend fun setAutoSyncEnabled(autoSyncEnabled: Boolean)

    suspend fun setWidgetTheme(widgetTheme: Int)

    suspend fun setSelrenixTheme(selrenixTheme: Int)

    fun getNotesLayoutPreference(): Flow<NotesLayoutPreference?>
}
