/*
 * Mode events: Changed exposes its mode, while Accepted keeps it private.
 */
package app.settings

import app.ui.base.UiEvent

sealed class ModeEvent : UiEvent {
	data class Changed(val mode: Int) : ModeEvent()
	data class Accepted(private val mode: Int) : ModeEvent()
}
