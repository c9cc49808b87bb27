package pl.weldevo.notepad.features.hidden.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import javax.inject.Inject
import notedisplay.DismissState
import notedisplay.Effect
import usecase.SetAdsDisabledUseCase

class HiddenInfoViewModel @Inject constructor(
    private val setHiddenInfoShowStateUseCase: SetAdsDisabledUseCase
) : BaseViewModel<DismissState, Effect>() {
    override fun createInitialState(): DismissState {
        return DismissState()
    }

    override fun handleEvent(event: Effect) {
        when (event) {
            // Persists true through the use case. hasClosedInfo is set only in onSuccess, so a
            // failed call leaves the state unchanged.
            Effect.None -> setHiddenInfoShowStateUseCase.execute(
                true,
                viewModelScope,
                onSuccess = {
                    updateState {
                        copy(hasClosedInfo = true)
                    }
                }
            )
        }
    }
}
