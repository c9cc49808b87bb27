/*
 * Turns taps into UiEventBase events for PinSettingsViewModel and draws ScreenState. The state
 * sets which PIN entries, the fingerprint switch and the lock-mode group are shown, and their
 * checked values. Navigation comes through state.navEvent, which handleNavEvent maps to
 * directions. onResume sends OnRefresh each time the screen comes back.
 */
package pl.weldevo.notepad.features.lock.settings.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.navigateIfCurrent
import app.ext.setVisibleOrGone
import app.navigation.NoteAction
import app.ui.base.BaseFragment
import app.ui.binding.FragmentPinSettingsBinding
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.settings.viewModel.PinSettingsViewModel
import ui.state.ScreenState
import ui.state.UiEventBase

/**
 * PIN settings: add or change the PIN, add its hint, unlock by fingerprint, and lock the whole app
 * or only the locked notes.
 */
class PinSettingsFragment :
    Hilt_PinSettingsFragment<FragmentPinSettingsBinding, ScreenState, UiEventBase, PinSettingsViewModel>() {

    override val viewModel: PinSettingsViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPinSettingsBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        // The toolbar icon leaves directly, without an event to the view model.
        toolbar.iconImage.setOnClickListener { findNavController().navigateUp() }
        addPinCodeText.setOnClickListener { handleEvent(UiEventBase.OnPinPressed) }
        changePinCodeText.setOnClickListener { handleEvent(UiEventBase.OnEditPinPressed) }
        addPasswordHintText.setOnClickListener { handleEvent(UiEventBase.OnRestorePinPressed) }
        // Clicks only, so the checks set by render are not sent back as presses.
        fingerprintSwitch.setOnClickListener {
            // Sends the switch's checked value after the tap has toggled it.
            handleEvent(UiEventBase.OnFingerprintPressed(fingerprintSwitch.isChecked))
        }
        // The view model gets true from appLockRadioBtn and false from lockNotesRadioBtn.
        appLockRadioBtn.setOnClickListener { handleEvent(UiEventBase.OnAppLockPressed(true)) }
        lockNotesRadioBtn.setOnClickListener { handleEvent(UiEventBase.OnAppLockPressed(false)) }
    }

    override fun onResume() {
        super.onResume()
        // The PIN and its hint may have changed on the screens opened from here.
        handleEvent(UiEventBase.OnRefresh)
    }

    override fun render(state: ScreenState) = with(binding) {
        addPinCodeText.setVisibleOrGone(state.addPinVisible)
        changePinCodeText.setVisibleOrGone(state.changePinVisible)
        addPasswordHintText.setVisibleOrGone(state.addPinHintVisible)
        fingerprintSwitch.setVisibleOrGone(state.fingerprintVisible)
        fingerprintSwitch.isChecked = state.fingerprintChecked
        appLockRadioGroup.setVisibleOrGone(state.appLockVisible)
        // One of the two buttons is checked on every render, so the group always shows a
        // selection, even while it is hidden.
        appLockRadioGroup.check(if (state.isAppLocked) appLockRadioBtn.id else lockNotesRadioBtn.id)
        handleNavEvent(state.navEvent)
    }

    private fun handleNavEvent(event: NoteAction) {
        // RestorePin opens the hint screen with isAddingPin false, so saving or skipping there
        // goes back rather than on to the number pad. Any other action, Idle included, returns
        // early and is not reported.
        val directions = when (event) {
            is NoteAction.AddPinHint -> PinSettingsFragmentDirections.actionToAddPinHint(event.isAppingPin)
            is NoteAction.RestorePin -> PinSettingsFragmentDirections.actionToAddPinHint(false)
            is NoteAction.EditPin -> PinSettingsFragmentDirections.actionToChangePin()
            else -> return
        }
        // Reported before navigating, so the view model can clear navEvent before the next render.
        handleEvent(UiEventBase.OnNavigationDone(event))
        findNavController().navigateIfCurrent(directions, R.id.pinSettingsFragment)
    }
}
