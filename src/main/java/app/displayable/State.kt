/*
 * Screen state: the items, a current index defaulting to -1 alongside the empty list, a counter
 * pair and the navigation action.
 */
package app.displayable

import app.navigation.NoteAction
import app.ui.base.UiState

data class State(
  val items: List<Displayable> = emptyList(),
  val currentItemIndex: Int = -1,
  val counter: Pair<Int,Int> = Pair(0, 0),
  val navEvent: NoteAction = NoteAction.EmptyEvent,
) : UiState
