/*
 * A sealed set of UI events. Plain presses and refresh are singletons. Toggles and navigation
 * completion are data classes that carry their value, so a when over them can be exhaustive.
 */
package ui.state

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class UiEventBase : UiEvent {

    object OnEditPinPressed : UiEventBase()

    object OnPinPressed : UiEventBase()

    object OnPinSwitchPressed : UiEventBase()

    object OnRefresh : UiEventBase()

    object OnRestorePinPressed : UiEventBase()

    data class OnAppLockPressed(val appLock: Boolean) : UiEventBase()

    data class OnFingerprintPressed(val checked: Boolean) : UiEventBase()

    data class OnNavigationDone(val destination: NoteAction) : UiEventBase()

}
