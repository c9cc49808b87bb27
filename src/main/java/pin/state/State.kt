/*
 * Immutable UiState for PIN entry; every field has a default, so PinState() starts with no digits,
 * confirm off, no error and no navigation.
 */
package pin.state

import app.navigation.NoteAction
import app.pin.PinDigit
import app.ui.base.UiState

data class PinState(
    val digits: List<PinDigit> = emptyList(),
    val confirmEnabled: Boolean = false,
    val showError: Boolean = false,
    val navEvent: NoteAction = NoteAction.EmptyEvent,
) : UiState
