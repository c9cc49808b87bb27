package app.settings

import mvi.UiEvent

sealed class NoAdsEvent : UiEvent {
	/**
	 * NoAdsActive is not a data class, so two instances with the same flag are unequal.
	 */
	class NoAdsActive(val noAdsActive: Boolean) : NoAdsEvent()
	object NoAdsInactive : NoAdsEvent()
}
