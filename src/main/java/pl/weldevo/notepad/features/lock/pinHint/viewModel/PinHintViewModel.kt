package pl.weldevo.notepad.features.lock.pinHint.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.lock.usecase.MigratePinHintUseCase
import app.lock.usecase.UpdatePinQandAUseCase
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import app.ui2.ScreenEvent
import app.ui2.State
import javax.inject.Inject

/**
 * The PIN hint: a security question and its answer, asked later to remind the PIN. While a PIN is
 * being added the hint comes first, and the screen goes on to the number pad once it is saved or
 * skipped. Opened for the migration (isMigration), the hint goes with the PIN kept before the
 * database into the PIN settings.
 */
class PinHintViewModel @Inject constructor(
    private val updatePinQandAUseCase: UpdatePinQandAUseCase,
    private val migratePinHintUseCase: MigratePinHintUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<State, ScreenEvent>() {

    private var question = ""
    private var answer = ""

    override fun createInitialState() = State()

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.OnTextsChanged -> {
                question = event.question
                answer = event.answer
                updateState { copy(acceptEnabled = question.isNotBlank() && answer.isNotBlank(), showError = false) }
            }
            is ScreenEvent.OnAcceptPressed -> saveHint(event.question, event.answer)
            is ScreenEvent.OnSavePressed -> saveHint(question, answer)
            // Skipping leaves the hint as it was.
            is ScreenEvent.OnDiscardPressed -> goOn()
            is ScreenEvent.OnBackPressed -> sendAction(NoteAction.NavigateBack)
            is ScreenEvent.OnNavigationDone -> sendAction(NoteAction.Idle)
        }
    }

    // A blank question or answer is not saved; showError stays until the texts change.
    private fun saveHint(question: String, answer: String) {
        if (question.isBlank() || answer.isBlank()) {
            updateState { copy(showError = true) }
        } else if (savedStateHandle.get<Boolean>("isMigration") == true) {
            migratePinHintUseCase(question to answer, viewModelScope) { goOn() }
        } else {
            updatePinQandAUseCase(question to answer, viewModelScope) { goOn() }
        }
    }

    private fun goOn() {
        sendAction(if (savedStateHandle.get<Boolean>("isAddingPin") == true) NoteAction.Navigate else NoteAction.NavigateBack)
    }

    private fun sendAction(action: NoteAction) {
        updateState { copy(navEvent = action) }
    }
}
