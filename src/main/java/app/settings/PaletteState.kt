/*
 * UI state for the color palette; it starts with an empty color list and both the noAds and
 * showPremium flags off.
 */
package app.settings

import app.ui.base.UiState
import pl.weldevo.notepad.features.preferences.presentation.model.NoteBackgroundColorDisplayable

data class PaletteState(
	val colors: List<NoteBackgroundColorDisplayable> = emptyList(),
	val noAds: Boolean = false,
	val showPremium: Boolean = false
) : UiState {
	override fun toString(): String =
		"State(colors=$colors, noAds=$noAds, showPremium=$showPremium)"
}
