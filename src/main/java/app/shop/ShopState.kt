/*
 * Holds the shop screen's state in val fields, so a change means a copy. It starts with noAds
 * false, emojis selected, stickers visible, empty lists, no current paths and
 * NoteAction.EmptyEvent.
 */
package app.shop

import app.navigation.NoteAction
import app.ui.base.UiState

data class ShopState(
    val noAds: Boolean = false,
    val emojisSelected: Boolean = true,
    val stickersVisible: Boolean = true,
    val stickers: List<RewardDisplayable> = emptyList(),
    val emojis: List<RewardDisplayable> = emptyList(),
    val currentEmojiPath: String? = null,
    val currentStickerPath: String? = null,
    val navEvent: NoteAction = NoteAction.EmptyEvent

) : UiState {
    override fun toString(): String {
        return "State(noAds=$noAds, emojisSelected=$emojisSelected, stickersVisible=$stickersVisible, stickers=$stickers, emojis=$emojis, currentEmojiPath=$currentEmojiPath, currentStickerPath=$currentStickerPath, navEvent=$navEvent)"
    }

}
