/*
 * Closed set of UiEvent cases for PIN entry; because it is sealed, a when over PinEvent can cover
 * every case without an else branch.
 */
package pin.state

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class PinEvent : UiEvent {
    object Backspace : PinEvent()
    object Clear : PinEvent()
    object Confirm : PinEvent()
    data class PinDigitPressed(val digit: String) : PinEvent()
    object Retry : PinEvent()
    data class NavigationDone(val destination: NoteAction) : PinEvent()
    object Dismiss : PinEvent()
}
