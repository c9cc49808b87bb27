package app.ui.pin

import app.navigation.NoteAction
import app.ui.base.UiEvent

internal sealed class Event : UiEvent {
    object Back : Event()
    /**
     * Carries the old pin and both new pin entries together.
     */
    data class OnConfirmPressed(val oldPin: String, val newPin: String, val newPin2: String) :
        Event()

    data class OnNavigationDone(val destination: NoteAction) : Event()
}
