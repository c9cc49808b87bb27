/*
 * Events the displayable screen handles: plain objects for signals without data, and data classes
 * carrying the pressed item or the finished navigation action.
 */
package app.displayable

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class Event : UiEvent {
  object OnDismissed : Event()

  object OnStarted : Event()

  object OnCancelled : Event()
  data class OnItemPressed(val item: Displayable) : Event()

  data class OnNavigationDone(val navEvent: NoteAction) : Event()
  data class OnThumbnailPressed(val item: Displayable) : Event()

  object OnBackPressed : Event()

  object OnRefresh : Event()

}
