/*
 * Events from the PIN screen: an accept press with an enabled flag, a finished navigation carrying
 * its destination, and cancel.
 */
package app.pinlock2

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class PinEvent : UiEvent {
    data class OnAcceptPressed(val enabled: Boolean) : PinEvent()
    data class OnNavigationDone(private val destination: NoteAction) : PinEvent()
    object Cancel : PinEvent()
}
