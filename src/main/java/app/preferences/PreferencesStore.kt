/*
 * Declares a suspending contract for app settings, mostly Int or Boolean values. Two methods
 * return Flows that callers can collect, while the others read or write a value once.
 * resetPreferences is the only call that covers all settings at once.
 */
package app.preferences

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

interface PreferencesStore {

    /**
     * Only read here, since the store declares no font size or scale setter.
     */
    suspend fun getFontSize(): Int

    suspend fun getFontScale(): Int

    //APP THEME
    suspend fun getAppTheme(): Int

    suspend fun setAppTheme(theme: Int)

    suspend fun setSecureScreen(enabled: Boolean)

    suspend fun isSecureScreen(): Boolean

    /**
     * Write-only here, since no getter is declared for the widget or icon theme.
     */
    suspend fun setWidgetTheme(theme: Int)

    suspend fun setColor(color: Int)

    suspend fun getColor(): Int

    suspend fun setIconTheme(theme: Int)

    suspend fun getSortMode(): Int

    suspend fun setSortMode(mode: Int)

    // FINGERPRINT
    suspend fun setFingerprintEnabled(enabled: Boolean)

    /**
     * Returns a Flow of the backup's auto-sync setting, which setSecureScreen writes.
     */
    suspend fun observeFingerprintEnabled(): Flow<Boolean>

    /**
     * Suspends for a single Boolean read, unlike the Flow above.
     */
    suspend fun isFingerprintEnabled(): Boolean

    // NOTES LAYOUT
    suspend fun setGridLayout(isGrid: Boolean)

    suspend fun observeNotesLayout(): Flow<NotesLayoutPreference>

    // RESET
    suspend fun resetPreferences()
}
