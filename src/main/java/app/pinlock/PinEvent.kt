/*
 * Defines the PIN lock screen's UI events as a closed set, so handlers can match every case; only
 * digit, back-press and navigation-done events carry data.
 */
package app.pinlock

import app.ui.base.UiEvent
import app.navigation.NoteAction

/**
 * UI events of the PIN lock screen.
 */
sealed class PinEvent : UiEvent {
    /**
     * The digit arrives as a String, not an Int or Char.
     */
    data class OnDigitPressed(val digit: String) : PinEvent()
    object OnBackspace : PinEvent()
    object OnFingerprintClicked : PinEvent()
    object OnForgotPin : PinEvent()
    data class OnBackPressed(val addingPin: Boolean) : PinEvent()
    data class OnNavigationDone(val destination: NoteAction) : PinEvent()
}
