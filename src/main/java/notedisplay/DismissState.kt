/*
 * UI state holding a single dismiss flag, false by default.
 */
package notedisplay

import app.ui.base.UiState

data class DismissState(
    val dismiss: Boolean = false

) : UiState {
    override fun toString(): String = "State(dismiss=$dismiss)"
}
