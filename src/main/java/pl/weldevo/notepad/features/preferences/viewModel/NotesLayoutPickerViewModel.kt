/*
 * Holds LayoutState for a grid-or-list picker. The stored layout is observed as a flow from
 * creation. Changed only moves isGrid in state, and Accepted stores the event's value and then
 * sets dismiss.
 */
package pl.weldevo.notepad.features.preferences.viewModel

import androidx.lifecycle.viewModelScope
import app.settings.GridEvent
import app.settings.LayoutState
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.GetNotesLayoutUseCase
import usecase.SetNotesLayoutPreferenceUseCase

/**
 * The notes layout picker: grid or list. Accepting stores the choice, which every notes list
 * follows, and closes the picker.
 */
class NotesLayoutPickerViewModel @Inject constructor(
    private val getNotesLayoutUseCase: GetNotesLayoutUseCase,
    private val setNotesLayoutUseCase: SetNotesLayoutPreferenceUseCase,
) : BaseViewModel<LayoutState, GridEvent>() {

    init {
        getNotesLayoutUseCase.execute(Unit, viewModelScope) {
            // Each emission overwrites isGrid, so any later store, this picker's own Accepted
            // included, reaches state. Collection runs as long as viewModelScope.
            it.onSuccess { layouts ->
                layouts.onEach { layout -> updateState { copy(isGrid = layout.isGridPreference()) } }.launchIn(viewModelScope)
            }
        }
    }

    override fun handleEvent(event: GridEvent) {
        when (event) {
            is GridEvent.Changed -> updateState { copy(isGrid = event.isGrid) }
            is GridEvent.Accepted -> setNotesLayoutUseCase.execute(event.isGrid, viewModelScope) {
                updateState { copy(dismiss = true) }
            }
        }
    }

    override fun createInitialState() = LayoutState()
}
