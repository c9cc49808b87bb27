/*
 * Lists every event the shop screen can send as a sealed hierarchy, so a when over ShopEvent can
 * be exhaustive; events about one entry carry its RewardDisplayable.
 */
package app.shop

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class ShopEvent : UiEvent {
    object ScreenOpened : ShopEvent()
    object RetryPressed : ShopEvent()
    object BackPressed : ShopEvent()
    object ShopClosed : ShopEvent()
    data class StickerPressed(val item: RewardDisplayable) : ShopEvent()
    data class EmojiPressed(val item: RewardDisplayable) : ShopEvent()
    data class RewardPressed(val item: RewardDisplayable) : ShopEvent()
    object ErrorDismissed : ShopEvent()
    data class RewardGranted(val item: RewardDisplayable) : ShopEvent()
    data class AdsStateChanged(val noAds: Boolean) : ShopEvent()
    data class OnNavigationDone(val navEvent: NoteAction) : ShopEvent()
}
