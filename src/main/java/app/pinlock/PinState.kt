package app.pinlock

import app.ui.base.UiState
import app.navigation.NoteAction
import app.pin.PinDigit

/**
 * State of the PIN lock screen.
 */
data class PinState(
    val digits: List<PinDigit> = emptyList(),
    val hasFingerprint: Boolean = false,
    val currentPin: String = "",
    val hasPinReminder: Boolean = false,
    val showError: Boolean = false,
    val navEvent: NoteAction = NoteAction.None
) : UiState
