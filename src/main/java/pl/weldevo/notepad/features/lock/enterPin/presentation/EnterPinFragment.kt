/*
 * Shows the PIN entry screen: the digit buttons and toolbar controls send PinEvent values to
 * EnterPinViewModel, and each rendered PinState updates the digit indicator and the reminder
 * button, and can open a biometric prompt once. The state's navEvent is reported back to the view
 * model with OnNavigationDone and then dispatched. PIN results wait until the next frame. Closing
 * either finishes the activity or pops the back stack, depending on PinNavigationManager.
 * PinControlAction maps its TalriVioState to a navigation step. The system back press and backBtn
 * both go through submitPin, which passes the isAddingPin argument.
 */
package pl.weldevo.notepad.features.lock.enterPin.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.Executor
import javax.inject.Inject
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ui.binding.EnterPinBinding
import app.ext.navigateIfCurrent
import app.ext.setVisibleOrGone
import logging.Logger
import app.navigation.NoteAction
import app.ui.base.BaseFragment
import pin.EnterPinFragmentArgs
import app.pinlock.PinEffect
import app.pinlock.PinEvent
import app.pinlock.PinState
import app.talrivio.TalriVioState
import app.talrivio.PinNavigationManager
import app.peltebex.PremiumHelperUtils
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel
import pl.weldevo.notepad.features.lock.numpad.PinDigitsAdapter

class EnterPinFragment : Hilt_EnterPinFragment<EnterPinBinding, PinState, PinEvent, EnterPinViewModel>() {
    companion object

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    private val navArgs: EnterPinFragmentArgs by navArgs()

    override val viewModel: EnterPinViewModel by viewModels()

    /**
     * Set from tryBiometricAuth's result, so the prompt opens at most once after it is shown.
     * While biometrics are unavailable it stays false, and every render with hasFingerprint true
     * runs the check again.
     */
    private var biometricPrompted = false

    private val pinDigitsAdapter: PinDigitsAdapter by autoCleared({ PinDigitsAdapter() })

    /**
     * Starts enabled (true). A back press sends the same OnBackPressed event as backBtn instead of
     * popping this destination directly.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            submitPin()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EnterPinBinding =
        EnterPinBinding.inflate(inflater, container, false)

    override fun onNetworkStateChanged(isConnected: Boolean) {}

    override fun initView() {
        with(binding) {
            backBtn.setOnClickListener { onSubmitClicked(it) }
            btnUndo.setOnClickListener { onSettingsClicked(it) }
            remindPinBtn.setOnClickListener { onDeleteClicked(it) }

            // The label argument is compared with the exact literal "UNLOCK". Any other value,
            // including a different letter case, shows the confirm text.
            titleToolbar.text = getString(if (navArgs.label == "UNLOCK") R.string.unlock else R.string.confirm_pin)
            enterPinTitle.text = getString(if (navArgs.isAddingPin) R.string.enter_the_pin_code_again else R.string.enter_the_pin_code)

            // Each of the ten buttons sends its own digit string; for example, btnSeven sends
            // OnDigitPressed("7").
            mapOf(
                btnZero to "0", btnOne to "1", btnTwo to "2", btnThree to "3",
                btnFour to "4", btnFive to "5", btnSix to "6", btnSeven to "7",
                btnEight to "8", btnNine to "9"
            ).forEach { (view, digit) ->
                view.setOnClickListener { onDigitClicked(digit, it) }
            }

            pinDigitsIndicator.adapter = pinDigitsAdapter
            pinDigitsIndicator.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            pinDigitsIndicator.setHasFixedSize(true)
        }
    }

    private fun onSubmitClicked(view: View) {
        submitPin()
    }

    private fun onSettingsClicked(view: View) {
        viewModel.sendEvent(PinEvent.OnFingerprintClicked)
    }

    private fun onDeleteClicked(view: View) {
        viewModel.sendEvent(PinEvent.OnForgotPin)
    }

    private fun onDigitClicked(digit: String, view: View) {
        viewModel.sendEvent(PinEvent.OnDigitPressed(digit))
    }

    /**
     * The digits and the reminder button are updated first, and navEvent is handled last, so the
     * views already show this state before any navigation starts.
     */
    override fun render(state: PinState) {
        Logger.log("PINenter state=$state")

        pinDigitsAdapter.setItems(state.digits)
        binding.remindPinBtn.setVisibleOrGone(state.hasPinReminder)

        if (!biometricPrompted && state.hasFingerprint) {
            biometricPrompted = tryBiometricAuth()
        }

        handleViewEvent(state.navEvent)
    }

    /**
     * When isEnterPinShown is true, the whole host activity finishes. Otherwise only the top
     * destination is popped.
     */
    private fun closeScreen() {
        if (pinNavigationManager.isEnterPinShown) {
            requireActivity().finish()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun submitPin() {
        viewModel.sendEvent(PinEvent.OnBackPressed(addingPin = navArgs.isAddingPin))
    }

    /**
     * ClearError passes control to pinNavigationManager.navigateFromEnterPin(). Finish shows the
     * wrong-PIN toast and leaves this screen open.
     */
    private fun handlePinResult(it: PinEffect) {
        when (it) {
            PinEffect.ClearError -> pinNavigationManager.navigateFromEnterPin()
            PinEffect.Finish -> showToast(getString(R.string.pin_is_wrong))
        }
    }

    /**
     * Locked resets HomeActivity's first-navigation flag, pops back to add_edit_note_fragment
     * while keeping it, and asks PremiumHelperUtils for the rate dialog with 1500. Both activity
     * casts use as?, so a different host activity skips those steps. Hidden does nothing.
     */
    private fun handleNavEvent(it: TalriVioState) {
        Logger.log("enterTalriVioEvent it=$it")
        when (it) {
            TalriVioState.Unlocked -> findNavController().navigate(EnterPinFragmentDirections.actionToUnlockByFingerPrint())
            TalriVioState.Locked -> {
                (activity as? HomeActivity)?.updateFirstNavigationDone(false)
                findNavController().popBackStack(R.id.add_edit_note_fragment, false)
                (activity as? AppCompatActivity)?.let { PremiumHelperUtils.showRateDialog(it, 1500) }
            }
            TalriVioState.PinCreationRequired -> {
                // popBackStack returns false when pinSettingsFragment is not on the stack. Only
                // then does the "PIN set" toast appear and the stack pop to homeFragment.
                if (!findNavController().popBackStack(R.id.pinSettingsFragment, false)) {
                    showPinSetToast()
                    findNavController().popBackStack(R.id.homeFragment, false)
                }
            }
            // Navigates only if fragment_enter_pin is still the current destination, passing
            // categoryId -1.
            TalriVioState.Idle -> findNavController().navigateIfCurrent(
                EnterPinFragmentDirections.actionToUnlockCategory(categoryId = -1), R.id.fragment_enter_pin
            )
            TalriVioState.Hidden -> {}
        }
    }

    /**
     * Any event other than NoAction is reported to the view model before it is acted on.
     * PinEnterResult is posted to the root view, so it runs after the current render call returns.
     */
    private fun handleViewEvent(event: NoteAction) {
        if (event != NoteAction.NoAction) viewModel.sendEvent(PinEvent.OnNavigationDone(event))

        when (event) {
            is NoteAction.PinEnterResult -> binding.root.post { handleDeferredViewEvent(event) }
            is NoteAction.CloseScreen -> closeScreen()
            is NoteAction.OpenRemindPin -> findNavController().navigate(EnterPinFragmentDirections.actionToRemindPinFragment())
            is NoteAction.PinControlAction -> handleNavEvent(event.direction)
            else -> {}
        }
    }

    /**
     * The cast holds because only the PinEnterResult branch of handleViewEvent posts this call.
     */
    private fun handleDeferredViewEvent(event: NoteAction) {
        handlePinResult((event as NoteAction.PinEnterResult).result)
    }

    private fun showToast(text: CharSequence) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    private fun showPinSetToast() {
        // context?.let skips the toast when the fragment has no context.
        context?.let { Toast.makeText(it, getString(R.string.pin_set), Toast.LENGTH_LONG).show() }
    }

    /**
     * Returns true only when canAuthenticate(BIOMETRIC_WEAK) gives BIOMETRIC_SUCCESS and the
     * prompt has been shown. Every listed error code, any other code and a null manager return
     * false.
     */
    private fun tryBiometricAuth(): Boolean {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val biometricData = context?.let { BiometricManager.from(it) }

        return when (biometricData?.canAuthenticate(Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                showBiometricPrompt(executor)
                true
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
            else -> false
        }
    }

    /**
     * The callback overrides only success, which sends OnBackspace to the view model. Errors and
     * failed attempts use the library's empty default callbacks.
     */
    private fun showBiometricPrompt(executor: Executor) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.fingerprint_title))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        val biometricPrompt = BiometricPrompt(this@EnterPinFragment, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    viewModel.sendEvent(PinEvent.OnBackspace)
                }
            })
        biometricPrompt.authenticate(promptInfo)
    }
}
