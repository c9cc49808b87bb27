/*
 * User actions for the pin screen: going back, confirming the three entered pins, and navigation
 * finished.
 */
package app.ui.pin

import app.navigation.NoteAction
import app.ui.base.UiEvent

internal sealed class Event : UiEvent {
    object Back : Event()
    data class ConfirmPressed(val currentPin: String, val newPin: String, val confirmPin: String) :
        Event()

    data class OnNavigationDone(val destination: NoteAction) : Event()
}
