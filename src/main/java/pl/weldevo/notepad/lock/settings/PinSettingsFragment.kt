/*
 * Shows the PIN lock settings screen and keeps its controls in step with the stored pin
 * preferences. Each emission of the view model's pinCodePrefs resets visibility and checked states
 * and reattaches the click listeners from that snapshot, so the listeners capture whether a PIN
 * existed at that moment. Taps go to the add-hint screen, the change-PIN screen or back, while the
 * fingerprint switch and the app-lock radio group send the user's choice to the view model. A
 * settings event from the view model also opens the add-hint screen in adding mode.
 */
package pl.weldevo.notepad.lock.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import pl.weldevo.notepad.data.model.PinCodePrefs
import pl.weldevo.notepad.databinding.FragmentPinSettingsBinding
import pl.weldevo.notepad.utils.SharedPreferencesHelper
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.isConnected
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.event.EventObserver

@AndroidEntryPoint
class PinSettingsFragment : Hilt_PinSettingsFragment() {

    private val pinSettingsViewModel: PinSettingsViewModel by viewModels()
    private var binding by autoCleared<FragmentPinSettingsBinding>()

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    companion object

    /**
     * The hint prompt appears only when a PIN exists but no reminder answer is saved; null
     * preferences show nothing.
     */
    private fun shouldShowAddHint(pinCodePrefs: PinCodePrefs?): Boolean {
        if (pinCodePrefs == null)
            return false
        return pinCodePrefs.code != null && pinCodePrefs.reminderAnswer == null
    }

    private fun changeViewsVisibility(
        binding: FragmentPinSettingsBinding,
        pinCodePrefs: PinCodePrefs?
    ) {
        val isPinCodeSet = pinCodePrefs?.code != null
        binding.addPinCode.setVisible(!isPinCodeSet)
        binding.changePinCode.setVisible(isPinCodeSet)
        binding.addPasswordHint.setVisible(shouldShowAddHint(pinCodePrefs))
        // The fingerprint option needs both a PIN and detected fingerprint hardware. With no PIN,
        // the switch is hidden here and is set unchecked on the next line.
        val isFingerprintAvailable = isPinCodeSet &&
            FingerprintManagerCompat.from(requireContext()).isHardwareDetected
        binding.fingerprintSwitch.setVisible(isFingerprintAvailable)
        // On later emissions the listener from the previous pass is still attached, so a change to
        // isChecked here can call onFingerprintChecked.
        binding.fingerprintSwitch.isChecked = isPinCodeSet && pinCodePrefs?.unlockByFingerPrint == true
        setupAppLockRadioGroup(binding, pinCodePrefs)
    }

    private fun navigateToAddPinHint(isAddingPin: Boolean) {
        findNavController().navigate(PinSettingsDirections.actionToAddPinHint((isAddingPin)))
    }

    private fun onPinPrefsChange(pinCodePrefs: PinCodePrefs?) {
        changeViewsVisibility(binding, pinCodePrefs)
        // Listeners are reattached on every change so that the add button captures the current PIN
        // state.
        setClickListeners(binding, pinCodePrefs?.code != null)
    }

    private fun setClickListeners(
        binding: FragmentPinSettingsBinding,
        isPinCodeSet: Boolean
    ) {
        binding.addPinCode.setOnClickListener {
            // Passes true, meaning adding mode, when no PIN is set. That is the only state in
            // which this button is visible.
            navigateToAddPinHint(!isPinCodeSet)
        }
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.changePinCode.setOnClickListener {
            findNavController().navigate(PinSettingsDirections.actionToChangePin())
        }
        binding.addPasswordHint.setOnClickListener {
            navigateToAddPinHint(false)
        }
        binding.fingerprintSwitch.setOnCheckedChangeListener { _, isChecked ->
            pinSettingsViewModel.onFingerprintChecked(isChecked)
        }
    }

    private fun setObservers() {
        pinSettingsViewModel.pinCodePrefs.observe(viewLifecycleOwner) {
            j.a.a_2.a("change $it")
            onPinPrefsChange(it)
        }

        pinSettingsViewModel.settingsEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToAddPinHint(true)
        })
    }

    private fun setupAppLockRadioGroup(
        binding: FragmentPinSettingsBinding,
        pinCodePrefs: PinCodePrefs?
    ) {
        binding.appLockRadioGroup.setVisible(pinCodePrefs?.code != null)
        // The group listener from the previous pass is still attached at this point, so a change
        // of checked button here can reach setAppLockEnabled. Null preferences select the off
        // button.
        if (pinCodePrefs?.isAppLocked == true) {
            binding.appLockOnRadioButton.isChecked = true
        } else {
            binding.appLockOffRadioButton.isChecked = true
        }

        // Checked ids other than these two buttons are ignored.
        binding.appLockRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.appLockOffRadioButton.id -> pinSettingsViewModel.setAppLockEnabled(false)
                binding.appLockOnRadioButton.id -> pinSettingsViewModel.setAppLockEnabled(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPinSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so callbacks that touch binding run only
        // while the view exists.
        setObservers()
    }
}
