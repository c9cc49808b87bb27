/*
 * Keeps the sticker and emoticon paths chosen for a note, together with the lists they are picked
 * from. The note is read once for its current paths and the reward packs flow fills resources. A
 * download flow drives the loading flag, and the emoji list arrives on its own. refresh rebuilds
 * both lists from resources with the current selection and noAds applied. Clicks either raise a
 * premium action for locked items or toggle the selection, and Accept writes both paths back to
 * the note before asking to go back without saving.
 */
package pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.NoteAction
import app.reward.usecase.GetRewardResourcesUseCase
import app.reward.usecase.ObserveRewardResourcesUseCase
import app.reward.usecase.UnlockRewardByPathUseCase
import app.reward.usecase.UpdateNoteStickerAndEmojiUseCase
import app.shop.RewardDisplayable
import app.ui.base.BaseViewModel
import app.ui.base.Resource2
import app.usecase.GetItemAndResourcesUseCase
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import pl.weldevo.notepad.features.reward.domain.model.RewardResource
import stickeremoji.GetEmojisUseCase
import stickeremoji.StickerEmojiEvent
import stickeremoji.StickerEmojiState

/**
 * The sticker and emoticon picker of a note: the note wears one sticker and one emoticon; locked
 * ones are earned first.
 */
class StickerEmojiViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val observeNoteUseCase: GetItemAndResourcesUseCase,
    private val getEmojisUseCase: GetEmojisUseCase,
    private val observeStickerPacksUseCase: ObserveRewardResourcesUseCase,
    private val downloadStickerPackUseCase: GetRewardResourcesUseCase,
    private val unlockStickerPackUseCase: UnlockRewardByPathUseCase,
    private val addStickerToNoteUseCase: UpdateNoteStickerAndEmojiUseCase,
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel<StickerEmojiState, StickerEmojiEvent>() {

    private val itemId: Long = savedStateHandle.get<Long>("itemId") ?: -1
    /**
     * The last non-null pack data; refresh reads it every time, so new packs and selection changes
     * both draw on this one list.
     */
    private var resources: List<RewardResource> = emptyList()

    init {
        observeNoteUseCase.execute(itemId, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.take(1).onEach { note ->
                    updateState { copy(stickerPath = note.noteItem.stickerPath, emoticonPath = note.noteItem.emoticonPath) }
                    refresh()
                }.launchIn(viewModelScope)
            }
        }
        observeStickerPacksUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { resource ->
                    resources = resource.data ?: return@onEach
                    refresh()
                }.launchIn(viewModelScope)
            }
        }
        // isLoading is true only while the latest emission is Resource2.Loading.
        downloadStickerPackUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { updateState { copy(isLoading = it is Resource2.Loading<*>) } }.launchIn(viewModelScope)
            }
        }
        // Emojis are stored as they arrive and are not rebuilt by refresh.
        getEmojisUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { emojis -> updateState { copy(emojis = emojis) } }
        }
    }

    override fun createInitialState() = StickerEmojiState()

    override fun handleEvent(event: StickerEmojiEvent) {
        when (event) {
            is StickerEmojiEvent.ItemClicked -> onItemClicked(event.item)
            is StickerEmojiEvent.Unlock -> unlockStickerPackUseCase.execute(event.item.imagePath, viewModelScope)
            is StickerEmojiEvent.AdsStateChanged -> {
                updateState { copy(noAds = event.noAds) }
                // noAds is passed to RewardDisplayable.fromResource, so both lists are rebuilt
                // with it.
                refresh()
            }
            // The callback ignores the result, so the screen is asked to go back whether or not
            // the update succeeded.
            StickerEmojiEvent.Accept -> addStickerToNoteUseCase.execute(
                UpdateNoteStickerAndEmojiUseCase.Params(itemId, state.stickerPath, state.emoticonPath),
                viewModelScope,
            ) { updateState { copy(event = NoteAction.BackNoSave) } }
            is StickerEmojiEvent.EventConsumed -> if (state.event == event.event) updateState { copy(event = NoteAction.EmptyEvent) }
        }
    }

    private fun onItemClicked(item: RewardDisplayable) {
        // An item counts as a sticker when its id is in the shown sticker list; every other item
        // is handled as an emoticon.
        val isSticker = state.stickers.any { it.id == item.id }
        when {
            item.isLocked -> updateState { copy(event = if (isSticker) NoteAction.StickerPremium(item) else NoteAction.EmojiPremium(item)) }
            isSticker -> {
                analyticsTracker.track(AnalyticsEvent.add_sticker)
                // Inside updateState, stickerPath is the current one, so clicking the selected
                // sticker clears it: with stickerPath a, clicking a gives null and clicking b
                // gives b. Emoticons follow the same rule.
                updateState { copy(stickerPath = item.imagePath.takeIf { it != stickerPath }) }
            }
            else -> {
                analyticsTracker.track(AnalyticsEvent.add_emoticon)
                updateState { copy(emoticonPath = item.imagePath.takeIf { it != emoticonPath }) }
            }
        }
        // Re-marks the selected sticker and emoticon after the path change.
        refresh()
    }

    private fun refresh() = updateState {
        // An item is selected when its path equals the chosen path; a null choice selects nothing.
        fun List<RewardResource>.show(selected: String?) = map { RewardDisplayable.fromResource(it, noAds, it.path == selected) }
        copy(
            stickers = resources.filter { it.resourceType == 1 }.show(stickerPath),
            emoticons = resources.filter { it.resourceType == 0 }.show(emoticonPath),
        )
    }
}
