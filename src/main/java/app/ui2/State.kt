/*
 * Immutable screen state with both flags false by default and navEvent set to
 * NoteAction.EmptyEvent.
 */
package app.ui2

import app.navigation.NoteAction
import app.ui.base.UiState

data class State(
    val showError: Boolean = false,
    val acceptEnabled: Boolean = false,
    val navEvent: NoteAction = NoteAction.EmptyEvent
) : UiState
