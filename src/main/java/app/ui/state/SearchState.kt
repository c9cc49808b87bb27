/*
 * Search screen state, defaulting to no image URLs and NoteAction.EmptyEvent.
 */
package app.ui.state

import app.navigation.NoteAction
import app.ui.base.UiState

data class State(
  val imageUrls: List<String> = emptyList(),
  val navEvent: NoteAction = NoteAction.EmptyEvent
) : UiState
