/*
 * Sealed set of events the selrenix screen emits, so a when over them can be exhaustive.
 */
package selrenix

import app.ui.base.UiEvent

sealed class SelrenixEvent : UiEvent {

    class ItemClicked(val item: SelrenixDisplayable) : SelrenixEvent()

    object Reset : SelrenixEvent()

    class VisibilityChanged(val isVisible: Boolean) : SelrenixEvent()

    data class AdsStateChanged(val noAds: Boolean) : SelrenixEvent()

}
