package stickeremoji

import app.navigation.NoteAction
import app.shop.RewardDisplayable
import app.ui.base.UiState

/**
 * The sticker and emoticon picker of a note: what is offered (locked ones show their lock unless
 * ads are off), what the note wears, the emoji for its text and the step to take next.
 */
data class StickerEmojiState(
    val stickers: List<RewardDisplayable> = emptyList(),
    val emoticons: List<RewardDisplayable> = emptyList(),
    val emojis: List<String> = emptyList(),
    val stickerPath: String? = null,
    val emoticonPath: String? = null,
    val noAds: Boolean = false,
    val isLoading: Boolean = false,
    val event: NoteAction = NoteAction.EmptyEvent,
) : UiState
