/*
 * UI state for a dialog with a mode that defaults to 2, plus dismiss and recreate flags that start
 * off.
 */
package app.settings

import app.ui.base.UiState

data class DialogState(
	val mode: Int = 2,
	val dismiss: Boolean = false,
	val recreate: Boolean = false
) : UiState {
	override fun toString(): String =
		"State(mode=$mode, dismiss=$dismiss, recreate=$recreate)"
}
