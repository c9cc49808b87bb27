package stickeremoji

import app.navigation.NoteAction
import app.shop.RewardDisplayable
import app.ui.base.UiEvent

/**
 * What the sticker and emoticon picker reports.
 */
sealed class StickerEmojiEvent : UiEvent {
    /** A sticker or emoticon tapped: chosen, or taken off when it was chosen. */
    data class ItemClicked(val item: RewardDisplayable) : StickerEmojiEvent()
    /** A locked one earned (an ad watched). */
    data class Unlock(val item: RewardDisplayable) : StickerEmojiEvent()
    data class AdsStateChanged(val noAds: Boolean) : StickerEmojiEvent()
    object Accept : StickerEmojiEvent()
    data class EventConsumed(val event: NoteAction) : StickerEmojiEvent()
}
