/*
 * Sealed set of events the widget screen emits: item clicks, reset and ad state.
 */
package widget

import app.ui.base.UiEvent

sealed class WidgetEvent : UiEvent {

    class WidgetItemClicked(val item: WidgetDisplayable) : WidgetEvent()

    object Reset : WidgetEvent()

    data class AdsStateChanged(val noAds: Boolean) : WidgetEvent()
}
