/*
 * Holds the hidden notes screen state and turns ListEvent values into ScreenState changes through
 * updateState. In init it runs two use cases whose successful results are flows, and collects them
 * in viewModelScope: one feeds the layout preference and the other the displayed note list.
 * Dragging reorders items only in memory, and the order is written back only when an Expand event
 * calls updateItemsPositions. navEvent is set to Search by the Search event and stays there until
 * OnNavigated resets it to Empty.
 */
package pl.weldevo.notepad.features.hidden.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.ui.extensions.launchIO
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.NoteAction
import notedisplay.ListEvent
import notedisplay.NoteDisplayable
import notedisplay.ScreenState
import usecase.GetItemsUseCase
import usecase.GetNotesLayoutUseCase
import usecase.UpdateNotesHiddenPositionUseCase
import app.ui.ListUtils

class HiddenNotesViewModel @Inject constructor(
    private val getAllHiddenNotesUseCase: GetItemsUseCase,
    private val getNotesLayoutPreferenceUseCase: GetNotesLayoutUseCase,
    private val updateNotesHiddenPositionUseCase: UpdateNotesHiddenPositionUseCase,
) : BaseViewModel<ScreenState, ListEvent>() {

    init {
        // A failed result is ignored, so the layout preference keeps its initial value.
        // distinctUntilChanged skips emissions equal to the previous one, which avoids redundant
        // state updates.
        getNotesLayoutPreferenceUseCase.execute(
            Unit,
            viewModelScope,
            onResult = {
                if (it.isSuccess) {
                    it.getOrNull()?.let {
                        it.distinctUntilChanged()
                            .onEach {
                                updateState { _ ->
                                    copy(
                                        notesLayoutPreference = it
                                    )
                                }
                            }
                            .launchIn(viewModelScope)
                    }
                }
            })
        getAllHiddenNotesUseCase.execute(
            Unit,
            viewModelScope,
            onResult = {
            if (it.isSuccess) {
                it.getOrNull()?.let {
                    // Each emission replaces items wholesale, so an unsaved drag order is lost
                    // whenever the source emits again.
                    it.onEach {
                        updateState { _ ->
                            copy(
                                items = it.map {
                                    // Each note is built with create(it, false), and isHidden is
                                    // then forced to false whatever create set. isEmpty is taken
                                    // from the raw emitted list.
                                    NoteDisplayable.create(it, false).copy(isHidden = false)
                                },
                                isEmpty = it.isEmpty()
                            )
                        }
                    }
                        .launchIn(viewModelScope)
                }
            }
        })

    }

    override fun createInitialState(): ScreenState = ScreenState()

    private fun toggleEditMode() {
        updateState {
            copy(
                isFabExpanded = isFabExpanded.not(),
            )
        }
    }

    private fun setDialogType(action: NoteAction) {
        updateState {
            copy(
                navEvent = action,
            )
        }
    }

    /**
     * The state is only updated when the FAB is expanded, so a collapsed state produces no extra
     * emission.
     */
    private fun exitSelectionMode() {
        if(currentState.isFabExpanded) {
            updateState {
                copy(
                    isFabExpanded = false,
                )
            }
        }
    }

    private fun updateItemsPositions() {
        launchIO {
            // Maps each note id to its current list index. For example, items with ids 7 and 3
            // give {7L to 0, 3L to 1}. If an id repeats, toMap keeps the last index for it.
            val updatedItems = currentState.items.mapIndexed { index, item ->
                item.id.toLong() to index
            }.toMap()

            updateNotesHiddenPositionUseCase.execute(updatedItems, viewModelScope)
        }
    }

    override fun handleEvent(event: ListEvent) {
        when (event) {
            // Back is accepted but changes nothing here.
            ListEvent.Back -> {}
            ListEvent.Click -> exitSelectionMode()
            ListEvent.Refresh -> {
                exitSelectionMode()
            }

            ListEvent.Scroll -> toggleEditMode()
            is ListEvent.OnItemMoved -> {
                // A move to the same position is skipped, which avoids a needless state emission.
                if (event.from != event.to) {
                    // The move works on a mutable copy, so the list held by the previous state is
                    // never mutated.
                    val newItems = currentState.items.toMutableList().apply {
                        ListUtils.moveItem(
                            this,
                            event.from,
                            event.to
                        )
                    }
                    updateState {
                        copy(
                            items = newItems
                        )
                    }
                }
            }

            is ListEvent.Expand -> updateItemsPositions()

            is ListEvent.OnNavigated -> setDialogType(NoteAction.Empty)
            ListEvent.Dismiss -> exitSelectionMode()

            ListEvent.Search -> {
                // When the FAB is expanded, the first Search only collapses it, and a second
                // Search then requests navigation.
                if (currentState.isFabExpanded) {
                    exitSelectionMode()
                } else {
                    setDialogType(NoteAction.Search)
                }
            }
        }
    }
}
