/*
 * Layout UI state that defaults to grid view with dismiss off.
 */
package app.settings

import app.ui.base.UiState

data class LayoutState(
	val isGrid: Boolean = true,
	val dismiss: Boolean = false
) : UiState {
	override fun toString(): String =
		"State(isGrid=$isGrid, dismiss=$dismiss)"
}
