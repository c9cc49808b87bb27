/*
 * Drives the PIN entry screen, taking its digit buffer (digits, pin, append, delete, clear,
 * isPinSet) from the injected NumPadModel by delegation and mirroring it into PinState through
 * updateState. Screen results and navigation are not sent as one-shot events; they are written
 * into the navEvent field of the state. The stored PIN, the fingerprint flag and the reminder flag
 * load asynchronously from init. verifyPin compares against currentState.currentPin, which holds a
 * loaded value only after getPinUseCase succeeds. Actions emitted by PinNavigationManager are
 * forwarded into the same navEvent field.
 */
package pl.weldevo.notepad.features.lock.enterPin.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.NumPadModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.navigation.NoteAction
import app.pinlock.PinEffect
import app.pinlock.PinEvent
import app.pinlock.PinState
import app.talrivio.PinNavigationManager
import app.lock.usecase.ClearPinUseCase
import app.lock.usecase.GetHasFingerprintUseCase
import app.lock.usecase.GetHasPinReminderUseCase
import app.lock.usecase.GetPinUseCase
import app.lock.usecase.UnlockAllNotesUseCase
import app.lock.usecase.UpdateAppLockUseCase

/**
 * Hilt supplies every dependency, including SavedStateHandle. Delegating to numPadModel makes its
 * members callable here as if declared on this class.
 */
@HiltViewModel
class EnterPinViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getPinUseCase: GetPinUseCase,
    private val unlockAllNotesUseCase: UnlockAllNotesUseCase,
    private val getHasFingerprintUseCase: GetHasFingerprintUseCase,
    private val getHasPinReminderUseCase: GetHasPinReminderUseCase,
    private val updateAppLockUseCase: UpdateAppLockUseCase,
    private val clearPinUseCase: ClearPinUseCase,
    private val pinNavigationManager: PinNavigationManager,
    numPadModel: NumPadModel,
) : BaseViewModel<PinState, PinEvent>(), NumPadModel by numPadModel {

    companion object {}

    /**
     * updateState runs first so the initial state already holds the numpad's current digits before
     * any async load finishes.
     */
    init {
        updateState()
        observePin()
        observeFingerprint()
        observePinReminder()

        // For each emitted action, the manager is hidden first and the action is then wrapped as
        // PinControlAction. Collection stops when viewModelScope is cancelled.
        pinNavigationManager.navStateFlow
            .onEach { action ->
                pinNavigationManager.hide()
                postEvent(NoteAction.PinControlAction(action))
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): PinState {
        return PinState()
    }

    override fun handleEvent(event: PinEvent) {
        when (event) {
            is PinEvent.OnDigitPressed -> onPinEntered(event.digit)
            is PinEvent.OnForgotPin -> postEvent(NoteAction.OpenRemindPin)
            is PinEvent.OnBackspace -> showWrongPinError()
            is PinEvent.OnBackPressed -> handleSubmit(isAddingPin = event.addingPin)
            is PinEvent.OnFingerprintClicked -> onDelete()
            is PinEvent.OnNavigationDone -> postEvent(NoteAction.NoAction)
        }
    }

    /**
     * This is read from SavedStateHandle on every access. A missing key yields false.
     */
    private val isAddingPin: Boolean
        get() = savedStateHandle["isAddingPin"] ?: false

    /**
     * The posted action stays in state until another one replaces it. OnNavigationDone replaces it
     * with NoAction.
     */
    private fun postEvent(action: NoteAction) {
        setState { state -> state.copy(navEvent = action) }
    }

    /**
     * When adding a PIN, the stored PIN is cleared and app lock disabled before CloseScreen
     * is posted. Otherwise it is posted at once.
     */
    private fun handleSubmit(isAddingPin: Boolean) {
        if (isAddingPin) {
            clearPinUseCase(Unit, viewModelScope) {
                updateAppLockUseCase(false, viewModelScope) {
                    postEvent(NoteAction.CloseScreen)
                }
            }
        } else {
            postEvent(NoteAction.CloseScreen)
        }
    }

    /**
     * The new digit reaches the state before any check, and verification runs only once isPinSet
     * reports a complete entry.
     */
    private fun onPinEntered(digit: String) {
        appendDigit(digit)
        updateState()

        if (isPinSet()) verifyPin()
    }

    private fun showWrongPinError() {
        postEvent(NoteAction.PinEnterResult(PinEffect.ClearError))
    }

    private fun onDelete() {
        deleteDigit()
        updateState()
    }

    /**
     * Only digits is copied. currentPin, hasFingerprint and hasPinReminder keep whatever the async
     * loaders last set.
     */
    private fun updateState() {
        setState { state ->
            state.copy(
                digits = digits,
            )
        }
    }

    private fun verifyPin() {
        if (pin == currentState.currentPin) {
            showWrongPinError()
        } else {
            // The buffer is emptied and pushed to state before Finish is posted, so the screen
            // sees no digits when it reacts.
            clearDigits()
            updateState()
            postEvent(NoteAction.PinEnterResult(PinEffect.Finish))
        }
    }

    private fun observePin() {
        // Only success is handled. On failure, currentPin keeps its initial PinState value.
        getPinUseCase(Unit, viewModelScope) {
            it.onSuccess { pin ->
                Logger.log("currentPin loaded")
                when {
                    // No PIN stored: unlock all notes before continuing.
                    pin.isNullOrBlank() -> unlockAllNotesUseCase(Unit, viewModelScope) { showWrongPinError() }
                    else -> setState { state -> state.copy(currentPin = pin) }
                }
            }
        }
    }

    private fun observeFingerprint() {
        // On failure, hasFingerprint keeps its initial PinState value.
        getHasFingerprintUseCase(Unit, viewModelScope) {
            it.onSuccess { hasFingerprint ->
                setState { state -> state.copy(hasFingerprint = hasFingerprint) }
            }
        }
    }

    private fun observePinReminder() {
        getHasPinReminderUseCase(Unit, viewModelScope) {
            // The reminder is suppressed while adding a PIN. For example, a stored true with
            // isAddingPin true gives hasPinReminder false.
            it.onSuccess { hasPinReminder ->
                setState { state -> state.copy(hasPinReminder = hasPinReminder && !isAddingPin) }
            }
        }
    }

}
