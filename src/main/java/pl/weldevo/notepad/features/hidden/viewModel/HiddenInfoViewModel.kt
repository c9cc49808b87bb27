package pl.weldevo.notepad.features.hidden.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import javax.inject.Inject
import notedisplay.DismissState
import notedisplay.Effect
import displayusecase.SetHiddenInfoShownUseCase
import base.execute

class HiddenInfoViewModel @Inject constructor(
    private val setHiddenInfoShowStateUseCase: SetHiddenInfoShownUseCase
) : BaseViewModel<DismissState, Effect>() {
    override fun createInitialState(): DismissState {
        return DismissState()
    }

    override fun handleEvent(event: Effect) {
        when (event) {
            // Persists true through the use case. dismiss is set only on success, so a
            // failed call leaves the state unchanged.
            Effect.None -> setHiddenInfoShowStateUseCase.execute(
                true,
                viewModelScope,
                onResult = {
                    if (it.isSuccess) updateState {
                        copy(dismiss = true)
                    }
                }
            )
        }
    }
}
