/*
 * Loads the stored hint and PIN into SecurityQuestionState once, when the view model is created,
 * through two separate use-case calls. It answers OnAcceptPressed by setting navEvent to
 * RevealPinCode or ShowToast, and the fragment's OnNavigationDone resets navEvent to Idle.
 */
package pl.weldevo.notepad.features.lock.remindPin.viewModel

import androidx.lifecycle.viewModelScope
import app.lock.usecase.GetPinHintUseCase
import app.lock.usecase.GetPinUseCase
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import javax.inject.Inject
import pl.weldevo.notepad.R
import securityquestion.ui.SecurityQuestionAction
import securityquestion.ui.SecurityQuestionState

/**
 * Reminds a forgotten PIN: the stored security question is shown, and the right answer reveals
 * the PIN.
 */
class RemindPinViewModel @Inject constructor(
    private val getPinUseCase: GetPinUseCase,
    private val getPinHintUseCase: GetPinHintUseCase,
) : BaseViewModel<SecurityQuestionState, SecurityQuestionAction>() {

    override fun createInitialState() = SecurityQuestionState()

    init {
        // A failure or a null hint leaves question and answer at their initial values. The two
        // loads write different fields, so their order does not matter.
        getPinHintUseCase(Unit, viewModelScope) {
            it.onSuccess { hint ->
                hint?.let { (question, answer) -> updateState { copy(question = question, answer = answer) } }
            }
        }
        getPinUseCase(Unit, viewModelScope) {
            // A null PIN is stored as the empty string.
            it.onSuccess { pin -> updateState { copy(pin = pin.orEmpty()) } }
        }
    }

    /**
     * Both conditions must hold. For example, the answer "Rex" against the stored "rex" shows the
     * wrong-answer toast.
     */
    override fun handleEvent(event: SecurityQuestionAction) {
        when (event) {
            // The answer must match the stored one exactly.
            is SecurityQuestionAction.OnAcceptPressed -> sendAction(
                if (state.isComplete() && event.answer == state.answer) NoteAction.RevealPinCode(state.pin)
                else NoteAction.ShowToast(R.string.error_wrong_answer)
            )
            is SecurityQuestionAction.OnNavigationDone -> sendAction(NoteAction.Idle)
            is SecurityQuestionAction.NoOp -> Unit
        }
    }

    private fun sendAction(action: NoteAction) {
        updateState { copy(navEvent = action) }
    }
}
