/*
 * Two events that each carry a grid flag: Changed and Accepted.
 */
package app.settings

import app.ui.base.UiEvent

sealed class GridEvent : UiEvent {
	data class Changed(val isGrid: Boolean) : GridEvent()
	data class Accepted(val isGrid: Boolean) : GridEvent()
}
