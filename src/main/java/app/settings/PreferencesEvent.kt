package app.settings

import app.ui.base.UiEvent
import pl.weldevo.notepad.features.preferences.presentation.model.NoteBackgroundColorDisplayable

/**
 * Events for the preferences screen: opened and closed markers, an ad-state change that carries
 * noAds, and a click that carries the chosen color.
 */
sealed class PreferencesEvent : UiEvent {
	object Opened : PreferencesEvent()
	data class AdsStateChanged(val noAds: Boolean) : PreferencesEvent()
	data class ColorClicked(val color: NoteBackgroundColorDisplayable) : PreferencesEvent()
	object Closed : PreferencesEvent()
}
