/*
 * Exposes up to five image URLs, passed in through saved navigation arguments, as screen state,
 * and turns navigation effects from the UI into navigation events stored in that same state. The
 * image list is set once in init. After that, only handleEvent changes the state, and it touches
 * just the navigation event field.
 */
package pl.weldevo.notepad.features.premium.viewModel

import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import javax.inject.Inject
import app.navigation.NoteAction
import app.ui.state.NavigationEffect
import app.ui.state.State as SearchState

class EarnedRewardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<SearchState, NavigationEffect>() {

    init {
        // listOfNotNull drops any key that was not supplied, so passing only to_image1 and
        // to_image3 gives a two-element list in key order.
        val list = listOfNotNull(
            savedStateHandle.get<String>("to_image1"),
            savedStateHandle.get<String>("to_image2"),
            savedStateHandle.get<String>("to_image3"),
            savedStateHandle.get<String>("to_image4"),
            savedStateHandle.get<String>("to_image5")
        )
        updateState { state -> state.copy(imageUrls = list) }
    }

    private fun updateEvent(navEvent: NoteAction) {
        updateState { state -> state.copy(navEvent = navEvent) }
    }

    override fun createInitialState(): SearchState = SearchState()

    /**
     * Each effect is mapped to a matching NoteAction and written to state through updateEvent.
     */
    override fun handleEvent(event: NavigationEffect) {
        when (event) {
            is NavigationEffect.OnNavigationDone -> updateEvent(NoteAction.NavigationDoneEvent)
            NavigationEffect.Idle -> updateEvent(NoteAction.IdleEvent)
        }
    }

    companion object
}
