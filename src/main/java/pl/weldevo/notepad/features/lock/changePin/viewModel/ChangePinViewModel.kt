/*
 * Drives the change-PIN screen: it loads the stored PIN into state, then on confirm checks the
 * typed old PIN against it and the two new entries against each other and the required length. The
 * new PIN is saved only when both checks pass. Errors and navigation both reach the screen through
 * PinState updates. The screen clears navigation by sending OnNavigationDone.
 */
package pl.weldevo.notepad.features.lock.changePin.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import io.NumPadModel
import javax.inject.Inject
import app.navigation.NoteAction
import app.ui.pin.Effect
import app.ui.pin.Event
import app.ui.pin.PinState
import app.ui.pin.ValidationResult
import app.lock.usecase.GetPinUseCase
import app.lock.usecase.SetPinUseCase

internal class ChangePinViewModel @Inject constructor(
    private val getPinUseCase: GetPinUseCase,
    private val setPinUseCase: SetPinUseCase
) : BaseViewModel<PinState, Event>() {

    init {
        // Runs at construction so the stored PIN is requested before any confirm event;
        // checkOldPin compares against whatever currentPin holds at that moment.
        loadCurrentPin()
    }

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.ConfirmPressed -> validateAndSave(event.currentPin, event.newPin, event.confirmPin)
            is Event.Back -> resetErrors()
            is Event.OnNavigationDone -> sendEffect(NoteAction.Idle)
        }
    }

    private fun loadCurrentPin() {
        getPinUseCase(Unit, viewModelScope) {
            // Only a success result is handled: a stored null PIN throws through error(), and a
            // failed result leaves the state unchanged.
            it.onSuccess { pin ->
                pin?.let { updateState { state -> state.copy(currentPin = pin) } }
                    ?: error("Current PIN code not set!")
            }
        }
    }

    private fun validateAndSave(oldPin: String, newPin: String, newPin2: String) {
        // Both checks always run, even when the first fails, so a single confirm can report every
        // problem together.
        val errorOldPinState = checkOldPin(oldPin)
        val errorPinState = validateNewPin(newPin, newPin2)

        if (errorOldPinState is ValidationResult.Valid && errorPinState is ValidationResult.Valid) {
            // Clears the errors of earlier tries, which each render would show again.
            updateValidation(errorPinState = errorOldPinState, errorPin2State = errorPinState)
            savePin(newPin)
        } else {
            updateValidation(
                errorPinState = errorOldPinState,
                errorPin2State = errorPinState
            )
        }
    }

    private fun checkOldPin(oldPin: String): ValidationResult {
        return when {
            // Length is tested first, so a short entry is reported as too short and never reaches
            // the comparison with the stored PIN.
            oldPin.length < NumPadModel.PIN_LENGTH -> ValidationResult.Invalid(errors = listOf(Effect.Loading))

            oldPin != state.currentPin -> ValidationResult.Invalid(errors = listOf(Effect.Finished))
            else -> ValidationResult.Valid
        }
    }

    private fun validateNewPin(pin: String, pin2: String): ValidationResult {
        return when {
            // A short entry in either field takes priority over a mismatch. For example, a full
            // new PIN with a short confirmation yields the Dismissed entry, not PinUpdated.
            pin.length < NumPadModel.PIN_LENGTH || pin2.length < NumPadModel.PIN_LENGTH -> ValidationResult.Invalid(listOf(Effect.Dismissed))
            pin != pin2 -> ValidationResult.Invalid(listOf(Effect.PinUpdated))
            else -> ValidationResult.Valid
        }
    }

    private fun savePin(pin: String) {
        setPinUseCase(pin, viewModelScope) {
            // Navigation is posted from the use case's callback, so it happens once the save call
            // reports back rather than as soon as it starts.
            sendEffect(NoteAction.PinChanged)
        }
    }

    // Merges the error lists when both checks failed
    private fun updateValidation(
        errorPinState: ValidationResult,
        errorPin2State: ValidationResult
    ) {
        // The old-PIN result comes first in a merged list. For example, a short old PIN plus
        // differing new entries gives Invalid with Loading then PinUpdated. A valid old-PIN result
        // passes errorPin2State through as the whole result, whether it is Valid or Invalid.
        updateState {
            it.copy(
                error = when {
                    errorPinState is ValidationResult.Invalid -> {
                        if (errorPin2State is ValidationResult.Invalid) {
                            ValidationResult.Invalid(errorPinState.errors + errorPin2State.errors)
                        } else {
                            errorPinState
                        }
                    }

                    else -> {
                        errorPin2State
                    }
                }
            )
        }
    }

    private fun resetErrors() {
        // Passing two Valid results sets error to Valid, so the error is cleared before the back
        // navigation is posted.
        updateValidation(
            errorPinState = ValidationResult.Valid,
            errorPin2State = ValidationResult.Valid
        )
        sendEffect(NoteAction.NavigateBack)
    }

    override fun createInitialState(): PinState = PinState()

    /**
     * Navigation is stored in state; OnNavigationDone overwrites it with Idle once
     * the screen has acted.
     */
    private fun sendEffect(effect: NoteAction) {
        updateState { it.copy(navEvent = effect) }
    }
}
