/*
 * Runs a PIN entry screen whose digits live in the delegated NumPadModel. After each digit is
 * added or removed, the digits and the isPinSet() result are copied into PinState. On confirm, the
 * PIN is stored and then reloaded, app lock may be switched on, and a ConfirmPin action is written
 * into state. Dismiss and Backspace clear the stored PIN through a use case and then post
 * ClosePinFlow. Every use case runs in viewModelScope and reports back through a callback.
 */
package pl.weldevo.notepad.features.lock.addPin.viewModel

import app.navigation.NoteAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.NumPadModel
import pin.state.PinEvent
import pin.state.PinState
import app.ui.base.BaseViewModel
import app.lock.usecase.ClearPinUseCase
import app.lock.usecase.GetPinUseCase
import app.lock.usecase.SetPinUseCase
import app.lock.usecase.UpdateAppLockUseCase
import logging.Logger
import javax.inject.Inject

class AddPinViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val setPinUseCase: SetPinUseCase,
    private val getPinUseCase: GetPinUseCase,
    private val updateAppLockUseCase: UpdateAppLockUseCase,
    private val clearPinUseCase: ClearPinUseCase,
    private val numPadModel: NumPadModel,
) : BaseViewModel<PinState, PinEvent>(), NumPadModel by numPadModel {

    override fun createInitialState() = PinState()

    /**
     * Copies the model's current digits and confirm flag into state at once, so a NumPadModel that
     * already holds digits shows them on the first render.
     */
    init {
        refreshState()
    }

    override fun handleEvent(event: PinEvent) {
        // Backspace and Dismiss both go through clearPin and leave the flow. Clear removes a
        // single digit. Retry lowers the showError flag that a refused confirm raised.
        when (event) {
            is PinEvent.PinDigitPressed -> onDigitEntered(event.digit)
            is PinEvent.Backspace -> clearPin()
            is PinEvent.Dismiss -> clearPin()
            is PinEvent.Clear -> onDelete()
            is PinEvent.Confirm -> onSubmit()
            is PinEvent.Retry -> setLoading(false)
            is PinEvent.NavigationDone -> postAction(NoteAction.None)
        }
    }

    private fun onDigitEntered(value: String) {
        appendDigit(value)
        refreshState()
    }

    private fun onDelete() {
        deleteDigit()
        refreshState()
    }

    /**
     * When isPinSet() is false, nothing is saved and setLoading(true) raises showError instead.
     */
    private fun onSubmit() {
        if (isPinSet()) {
            savePin()
        } else {
            setLoading(true)
        }
    }


    /**
     * The argument is written to showError, so true shows the error and false hides it.
     */
    private fun setLoading(loading: Boolean) {
        updateState { state ->
            state.copy(
                showError = loading
            )
        }
    }

    /**
     * confirmEnabled follows isPinSet(), so the button state changes after every digit change.
     */
    private fun refreshState() {
        updateState { state ->
            state.copy(
                digits = digits,
                confirmEnabled = isPinSet(),
            )
        }
    }

    /**
     * The lock and navigation step sits in the save callback, not inside the reload's callback, so
     * it does not wait for the reload, which only logs on success.
     */
    private fun savePin() {
        setPinUseCase(pin, viewModelScope) {
            getPinUseCase(Unit, viewModelScope) {
                it.onSuccess {
                    Logger.info("currentPin2 loaded")
                }
            }
            // When the screen was opened for adding a PIN, app lock is switched on before ConfirmPin
            // is posted. A missing argument counts as false.
            if (readIsAddingPin()) {
                updateAppLockUseCase(true, viewModelScope) {
                    postAction(NoteAction.ConfirmPin)
                }
            } else {
                postAction(NoteAction.ConfirmPin)
            }
        }
    }

    private fun clearPin() {
        clearPinUseCase(Unit, viewModelScope) {
            postAction(NoteAction.ClosePinFlow)
        }
    }

    private fun postAction(action: NoteAction) {
        // The action stays in state until NavigationDone replaces it with None, so the view must
        // acknowledge each one.
        updateState { state -> state.copy(navEvent = action) }
    }

    /**
     * Reads the same key that AddPinFragmentDirections puts into its Bundle.
     */
    private fun readIsAddingPin() = savedStateHandle.get<Boolean>("isAddingPin") ?: false

    companion object
}
