/*
 * Pin screen state, defaulting to an empty pin, disabled confirm, no error and an empty navigation
 * event.
 */
package app.ui.pin

import app.navigation.NoteAction
import app.ui.base.UiState

internal data class PinState(
    val currentPin: String = "",
    val confirmEnabled: Boolean = false,
    val error: ValidationResult = ValidationResult.Valid,
    val navEvent: NoteAction = NoteAction.EmptyEvent
) : UiState
