/*
 * Links PinNavigationManager to the fingerprint screen. Each destination the manager emits, other
 * than None, resets the manager and is placed in navEvent, wrapped in a FingerprintControlAction.
 * Accept stores the switch value through updateFingerprintUseCase and only then calls
 * onLockToggled, while Cancel calls it right away. OnNavigationDone sets navEvent back to Idle.
 */
package pl.weldevo.notepad.features.lock.fingerprint.viewModel

import androidx.lifecycle.viewModelScope
import app.lock.usecase.UpdateFingerprintUseCase
import app.navigation.NoteAction
import app.pinlock2.PinEvent
import app.pinlock2.PinState
import app.talrivio.PinDestination
import app.talrivio.PinNavigationManager
import app.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Offered once a PIN is set: unlock with the fingerprint too, or not. Either way the lock flow
 * then ends, and the screen goes back to where the flow began.
 */
class UnlockByFingerPrintViewModel @Inject constructor(
    private val updateFingerprintUseCase: UpdateFingerprintUseCase,
    private val pinNavigationManager: PinNavigationManager,
) : BaseViewModel<PinState, PinEvent>() {

    override fun createInitialState() = PinState()

    init {
        // Collected for the view model's lifetime; filtering out None means only real destinations
        // reach the screen.
        pinNavigationManager.destinationFlow
            .filterNot { it is PinDestination.None }
            .onEach { destination ->
                pinNavigationManager.reset()
                sendAction(NoteAction.FingerprintControlAction(destination))
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: PinEvent) {
        when (event) {
            is PinEvent.OnAcceptPressed -> updateFingerprintUseCase(event.enabled, viewModelScope) {
                // This runs in the use case's callback, so the flow moves on only after the
                // fingerprint setting call returns.
                pinNavigationManager.onLockToggled()
            }
            is PinEvent.Cancel -> pinNavigationManager.onLockToggled()
            is PinEvent.OnNavigationDone -> sendAction(NoteAction.Idle)
        }
    }

    private fun sendAction(action: NoteAction) {
        updateState { copy(navEvent = action) }
    }
}
