/*
 * Immutable UI state for the PIN screen; every field has a default, so PinState() gives an empty
 * starting state with navEvent set to EmptyEvent.
 */
package app.pinlock2

import app.navigation.NoteAction
import app.ui.base.UiState
import app.pin.PinDigit

data class PinState(

	private val digits: List<PinDigit> = emptyList(),
	private val hasFingerprint: Boolean = false,
	private val currentPin: String = "",
	private val hasPinReminder: Boolean = false,
	private val showError: Boolean = false,
	val navEvent: NoteAction = NoteAction.EmptyEvent
) : UiState {
	/**
	 * Prints all six fields under the name State, including the private ones.
	 */
	override fun toString(): String =
		"State(digits=$digits, hasFingerprint=$hasFingerprint, currentPin=$currentPin, hasPinReminder=$hasPinReminder, showError=$showError, navEvent=$navEvent)"
}
