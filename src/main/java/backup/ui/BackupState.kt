/*
 * Holds an immutable snapshot of on-off flags, an optional last-backup date text and a pending
 * navigation event, implementing UiState so data-class copy can produce each updated state.
 */
package backup.ui

import app.navigation.NoteAction
import app.ui.base.UiState

/**
 * Defaults set every visibility flag and the working and auto-synchronize flags false, set the
 * export, network and remote-button flags true, and use NoteAction.EmptyEvent for navEvent.
 */
data class BackupState(
    val noAds: Boolean = false,
    val isWorking: Boolean = false,
    val signInVisible: Boolean = false,
    val autoSynchronizeVisible: Boolean = false,
    val autoSynchronizeEnabled: Boolean = false,
    val driveBackupVisible: Boolean = false,
    val driveRestoreVisible: Boolean = false,
    val logoutVisible: Boolean = false,
    val deleteDataVisible: Boolean = false,
    val dataTitleVisible: Boolean = false,
    val exportAudioEnabled: Boolean = true,
    val exportImagesEnabled: Boolean = true,
    val hasNetwork: Boolean = true,
    val remoteButtonsEnabled: Boolean = true,
    val lastBackupDate: String? = null,
    val navEvent: NoteAction = NoteAction.EmptyEvent
) : UiState
