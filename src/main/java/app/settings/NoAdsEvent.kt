package app.settings

import app.ui.base.UiEvent

sealed class NoAdsEvent : UiEvent {
	/**
	 * This is a plain class rather than a data class, so two separate instances never compare
	 * equal.
	 */
	class NoAdsActive(val noAdsActive: Boolean) : NoAdsEvent()
	object NoAdsInactive : NoAdsEvent()
}
