/*
 * Navigation events: Idle carries nothing, and OnNavigationDone carries a NoteAction.
 */
package app.ui.state

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class NavigationEffect : UiEvent {
  object Idle : NavigationEffect()
  data class OnNavigationDone(val navEvent: NoteAction) : NavigationEffect()
}
