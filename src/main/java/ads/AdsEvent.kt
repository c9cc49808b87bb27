/*
 * UI events for the ads screen: a list of tags was accepted, or the no-ads flag changed.
 */
package ads

import app.ui.base.UiEvent

sealed class AdsEvent : UiEvent {
    data class Accepted(val tags: List<String>) : AdsEvent()
    data class AdsUpdate(val noAdsActive: Boolean) : AdsEvent()
}
