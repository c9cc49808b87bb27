package ui.state

import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * Sealed, so a when over these events can be exhaustive. Events without data are singleton
 * objects.
 */
sealed class UiEventBase : UiEvent {

    object NoDataEventA : UiEventBase()

    object NoDataEventB : UiEventBase()

    object NoDataEventD: UiEventBase()

    object NoDataEventE: UiEventBase()

    object NoDataEventH: UiEventBase()

    data class OnAppLockePressed(val appLock: Boolean) : UiEventBase()

    data class OnFingerprintPressed(val checked: Boolean) : UiEventBase()

    data class OnNavigationDone(val destination: NoteAction) : UiEventBase()

}
