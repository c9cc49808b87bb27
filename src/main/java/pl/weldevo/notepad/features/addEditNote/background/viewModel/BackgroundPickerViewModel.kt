/*
 * Drives a note's background picker. It loads the note's current background and the colour and
 * picture catalogues, wraps each catalogue entry with the current premium flag, and marks the
 * selected entry. UI events arrive through handleEvent and either change selectedId or store a
 * NoteAction in state.event for navigation. Catalogue and note subscriptions run in dataScope,
 * which loadData cancels and rebuilds on each call, while one-shot unlock and save calls run in
 * viewModelScope. Every change of selection ends in refreshSelection, which recomputes isSelected
 * across both lists.
 */
package pl.weldevo.notepad.features.addEditNote.background.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.background.BackgroundItem
import backgroundpicker.BackgroundPickerEvent
import backgroundpicker.BackgroundPickerState
import backgrounds.GetBackgroundColorsFlowUseCase
import backgrounds.GetBackgroundPicturesFlowUseCase
import backgrounds.GetItemBackgroundUseCase
import backgrounds.SetItemBackgroundUseCase
import backgrounds.UnlockBackgroundUseCase
import app.ui.base.BaseViewModel
import app.usecase.GetItemAndResourcesUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.NoteAction
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundColorDisplayable
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundPictureDisplayable

class BackgroundPickerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getItemAndResourcesFlowUseCase: GetItemAndResourcesUseCase,
    private val getItemBackgroundUseCase: GetItemBackgroundUseCase,
    private val getBackgroundColorsFlowUseCase: GetBackgroundColorsFlowUseCase,
    private val getBackgroundPicturesFlowUseCase: GetBackgroundPicturesFlowUseCase,
    private val unlockBackgroundUseCase: UnlockBackgroundUseCase,
    private val setItemBackgroundUseCase: SetItemBackgroundUseCase,
    private val analyticsModel: AnalyticsTracker,
) : BaseViewModel<BackgroundPickerState, BackgroundPickerEvent>() {

    /**
     * Construction fails unless the saved state holds a Long under "id", so this screen must be
     * opened with the note id.
     */
    private val noteId: Long = savedStateHandle.get<Long>("id")
        ?: throw IllegalStateException("id not initialized")

    /**
     * Declared before the init block, so it already exists when init calls loadData.
     */
    private var dataScope: CoroutineScope = createScope()

    init {
        loadData()
    }

    override fun createInitialState(): BackgroundPickerState = BackgroundPickerState()

    override fun handleEvent(event: BackgroundPickerEvent) {
        when (event) {
            BackgroundPickerEvent.Close -> showEvent(NoteAction.BackNoSave)
            is BackgroundPickerEvent.BackgroundClicked -> onBackgroundClicked(event.item)
            is BackgroundPickerEvent.GetPremium -> onGetPremium()
            is BackgroundPickerEvent.NavigateToPreview -> navigateToPreview(event.item)
            is BackgroundPickerEvent.SaveBackground -> saveBackground()
            is BackgroundPickerEvent.SetLoading -> setLoading(event.loading)
            is BackgroundPickerEvent.Cancel -> showEvent(NoteAction.Back)
            is BackgroundPickerEvent.UnlockBackground -> unlockBackground(event.item)
        }
    }

    // Cancels previous subscriptions and restarts them in a fresh scope
    private fun loadData() {
        // Cancelling first stops the old collectors, so they never write state alongside the new
        // ones after a reload.
        dataScope.cancel()
        dataScope = createScope()

        getItemAndResourcesFlowUseCase(noteId, dataScope) {
            it.onSuccess { resourcesFlow ->
                resourcesFlow.onEach { item ->
                    item ?: return@onEach
                    // The note's saved background sets selectedId, and its bgId is narrowed to Int
                    // to match catalogue item ids.
                    getItemBackgroundUseCase(
                        item.noteItem,
                        dataScope
                    ) {
                        it.onSuccess { background -> selectBackground(background.bgId.toInt()) }
                    }
                }.launchIn(dataScope)
            }
        }

        getBackgroundColorsFlowUseCase(Unit, dataScope) {
            it.onSuccess { colorsFlow ->
                colorsFlow.onEach { colors ->
                    updateState {
                        // Each colour takes state.isPremium as read when the list emits, so a
                        // later premium change shows only after another emission or reload.
                        copy(colors = colors.map {
                            BackgroundColorDisplayable.create(
                                it,
                                state.isPremium
                            )
                        })
                    }
                    // Re-applies selectedId to the newly built items, because mapping replaces the
                    // whole list.
                    refreshSelection()
                }.launchIn(dataScope)
            }
        }

        getBackgroundPicturesFlowUseCase(Unit, dataScope) {
            it.onSuccess { resource ->
                resource
                    .onEach { resource ->
                        resource.data ?: return@onEach
                        // Emissions with null data are skipped, so the previous picture list stays
                        // on screen.
                        updateState {
                            copy(pictures = resource.data.map {
                                BackgroundPictureDisplayable.create(
                                    it,
                                    state.isPremium
                                )
                            })
                        }
                        refreshSelection()
                    }.launchIn(dataScope)
            }
        }
    }

    private fun onBackgroundClicked(item: BackgroundItem) {
        // Locked items open the premium prompt only for non-premium users, while premium users
        // select them directly.
        if (!state.isPremium && item.isLocked) {
            showEvent(NoteAction.BackgroundPremium(item))
        } else {
            selectBackground(item.id)
        }
    }

    private fun navigateToPreview(item: BackgroundItem) {
        // Only the two displayable types produce a preview event, and any other BackgroundItem is
        // ignored.
        if (item is BackgroundPictureDisplayable) {
            showEvent(NoteAction.BackgroundPictureRewardAd(item))
        } else if (item is BackgroundColorDisplayable) {
            showEvent(NoteAction.BackgroundColorRewardAd(item))
        }
    }

    private fun onGetPremium() {
        analyticsModel.track(AnalyticsEvent.click_get_premium_from_add_lock_background_to_note)
        showEvent(NoteAction.Premium())
    }

    private fun unlockBackground(item: BackgroundItem) {
        // Runs in viewModelScope, so a reload cancelling dataScope does not abort it. A failed
        // unlock leaves the selection unchanged.
        unlockBackgroundUseCase(
            item.id.toLong(),
            viewModelScope
        ) {
            it.onSuccess {
                selectBackground(item.id)
            }
        }
    }

    private fun selectBackground(id: Int) {
        updateState { copy(selectedId = id) }
        refreshSelection()
    }

    private fun setLoading(isLoading: Boolean) {
        updateState { copy(isLoading = isLoading) }
        // Every loading change also restarts all subscriptions through loadData.
        loadData()
    }

    private fun saveBackground() {
        // Saves whatever selectedId holds when the call is made, paired with this note's id.
        setItemBackgroundUseCase(
            Pair(noteId, state.selectedId),
            viewModelScope
        ) {
            // This callback navigates back only after a successful save.
            it.onSuccess { showEvent(NoteAction.BackNoSave) }
        }
    }

    /**
     * For example, with selectedId 5, only items whose id is 5 get isSelected true, and all others
     * get false.
     */
    private fun refreshSelection() {
        updateState {
            copy(
                colors = colors.map {
                    it.copy(isSelected = selectedId == it.id)
                },
                pictures = pictures.map {
                    it.copy(isSelected = selectedId == it.id)
                }
            )
        }
    }

    private fun showEvent(event: NoteAction) {
        // Navigation is kept as a state field, so it stays there until another event replaces it.
        updateState { copy(event = event) }
    }

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings, and the IO
     * dispatcher keeps the work off the main thread.
     */
    private fun createScope() = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCleared() {
        // dataScope is not a child of viewModelScope, so it must be cancelled here by hand, or its
        // collectors outlive the ViewModel.
        dataScope.cancel()
        super.onCleared()
    }
}
