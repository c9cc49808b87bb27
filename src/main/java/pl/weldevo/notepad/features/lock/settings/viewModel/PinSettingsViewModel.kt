/*
 * Drives the PIN settings screen: handleEvent either posts a navigation action into the screen
 * state or runs a use case that writes a setting and then reloads the flags. loadStates starts
 * four reads in viewModelScope. The PIN read gates the reminder read, and together they decide
 * which rows are visible. Each load takes a number from newestLoad, and results from older loads
 * are dropped.
 */
package pl.weldevo.notepad.features.lock.settings.viewModel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import app.ext.canAuthenticate
import app.navigation.NoteAction
import ui.state.ScreenState
import ui.state.UiEventBase
import ui.state.UiEventBase.OnAppLockPressed
import ui.state.UiEventBase.OnEditPinPressed
import ui.state.UiEventBase.OnFingerprintPressed
import ui.state.UiEventBase.OnNavigationDone
import ui.state.UiEventBase.OnPinPressed
import ui.state.UiEventBase.OnPinSwitchPressed
import ui.state.UiEventBase.OnRefresh
import ui.state.UiEventBase.OnRestorePinPressed
import app.lock.usecase.GetAppLockUseCase
import app.lock.usecase.GetHasFingerprintUseCase
import app.lock.usecase.GetHasPinReminderUseCase
import app.category.usecase.IsPinSetUseCase
import app.lock.usecase.UpdateAppLockUseCase
import app.lock.usecase.UpdateFingerprintUseCase
import javax.inject.Inject

class PinSettingsViewModel @Inject constructor(
    private val application: Application,
    private val hasPinUseCase: IsPinSetUseCase,
    private val getHasFingerprintUseCase: GetHasFingerprintUseCase,
    private val getHasPinReminderUseCase: GetHasPinReminderUseCase,
    private val getAppLockUseCase: GetAppLockUseCase,
    private val updateAppLockUseCase: UpdateAppLockUseCase,
    private val updateFingerprintUseCase: UpdateFingerprintUseCase
) : BaseViewModel<ScreenState, UiEventBase>() {

    /**
     * Navigation is carried in the state's navEvent, so it stays there until OnNavigationDone
     * replaces it with NavigationHandled.
     */
    private fun sendAction(action: NoteAction) {
        updateState {
            copy(navEvent = action)
        }
    }

    /**
     * Sends the inverse of the current flag: with a PIN set, AddPinHint gets false, and without
     * one it gets true.
     */
    private fun togglePinEnabled() {
        sendAction(
            NoteAction.AddPinHint(!currentState.isPinSet)
        )
    }

    /**
     * The completion callback reloads every flag instead of setting isAppLocked from the argument.
     */
    private fun updateAppLock(enabled: Boolean) {
        updateAppLockUseCase.execute(enabled, viewModelScope) {
            loadStates()
        }
    }

    private fun updateFingerprint(enabled: Boolean) {
        updateFingerprintUseCase.execute(enabled, viewModelScope) {
            loadStates()
        }
    }

    // Each switch reloads every flag. Only the newest load's results are shown, so an older read
    // that comes back late can't overwrite a newer one.
    private var newestLoad = 0

    private fun loadStates() {
        // The pre-increment gives this load a fresh number; any later call bumps newestLoad, and
        // the checks below then discard this load's late results.
        val load = ++newestLoad
        getHasFingerprintUseCase.execute(Unit, viewModelScope) {
            if (load == newestLoad) it.onSuccess { hasFingerprint ->
                updateState {
                    copy(fingerprintChecked = hasFingerprint)
                }
            }
        }
        getAppLockUseCase.execute(Unit, viewModelScope) {
            if (load == newestLoad) it.onSuccess { hasAppLock ->
                updateState {
                    copy(isAppLocked = hasAppLock)
                }
            }
        }
        // The reminder is read only after the PIN read succeeds, because both values feed one
        // state update; a failure in either leaves the PIN fields as they were.
        hasPinUseCase.execute(Unit, viewModelScope) { hasPinResult ->
            if (load == newestLoad) hasPinResult.onSuccess { hasPin ->
                getHasPinReminderUseCase.execute(Unit, viewModelScope) { hasPinReminderResult ->
                    if (load == newestLoad) hasPinReminderResult.onSuccess { hasReminder ->
                        updateState {
                            // With a PIN but no reminder, the add row is hidden and the change,
                            // hint and app lock rows show; fingerprint also shows, but only if the
                            // device can authenticate. Without a PIN, only the add row shows.
                            copy(
                                isPinSet = hasPin,
                                isHintSet = hasReminder,
                                addPinVisible = !hasPin,
                                changePinVisible = hasPin,
                                addPinHintVisible = !hasReminder && hasPin,
                                fingerprintVisible = hasPin && application.canAuthenticate(),
                                appLockVisible = hasPin
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A tap on the PIN row and a flip of the PIN switch both toggle; any other event goes to the
     * empty else branch and does nothing.
     */
    override fun handleEvent(event: UiEventBase) = when (event) {
        is OnEditPinPressed -> sendAction(NoteAction.EditPin)
        is OnPinPressed,
        is OnPinSwitchPressed -> togglePinEnabled()
        is OnRestorePinPressed -> sendAction(NoteAction.RestorePin)
        is OnFingerprintPressed -> updateFingerprint(event.checked)
        is OnAppLockPressed -> updateAppLock(event.appLock)
        is OnRefresh -> loadStates()
        is OnNavigationDone -> sendAction(NoteAction.NavigationHandled)
        else -> {}
    }

    override fun createInitialState() = ScreenState()
}
