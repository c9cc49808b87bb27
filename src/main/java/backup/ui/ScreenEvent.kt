/*
 * Lists the UI events sent for handling: sign-in and logout, import from a Drive file or a URI,
 * backup, dialog actions and settings toggles.
 */
package backup.ui

import android.net.Uri
import app.firebase.FirebaseAuthUiProxy
import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * Because the class is sealed, all subclasses are declared here, so a when over ScreenEvent can be
 * exhaustive without an else branch. Objects carry no data, while data classes carry their
 * payload.
 */
sealed class ScreenEvent : UiEvent {
    object Start: ScreenEvent()
    object Close: ScreenEvent()
    object Cancel: ScreenEvent()
    data class SignIn(val proxy: FirebaseAuthUiProxy): ScreenEvent()
    data class NavigationDone(val navEvent: NoteAction): ScreenEvent()
    data class Logout(val proxy: FirebaseAuthUiProxy): ScreenEvent()
    object Back : ScreenEvent()
    data class NoAdsChanged(val noAdsActive: Boolean) : ScreenEvent()
    data class ImportFromDrive(val file: DriveFileItem) : ScreenEvent()
    data class ImportFromFile(val uri: Uri) : ScreenEvent()
    object Load : ScreenEvent()
    object Refresh : ScreenEvent()
    object Retry : ScreenEvent()
    object Reset: ScreenEvent()
    object Confirm: ScreenEvent()
    object Dismiss: ScreenEvent()
    object SignInClicked: ScreenEvent()
    object Backup: ScreenEvent()
    object PickFile: ScreenEvent()

    data class ToggleAutoSync(val isChecked: Boolean) : ScreenEvent()

    data class ToggleWifiOnly(val isChecked: Boolean) : ScreenEvent()
    data class ToggleExportAudio(val isChecked: Boolean) : ScreenEvent()
}
