/*
 * Shows a PIN entry screen that unlocks through an on-screen numpad or a biometric prompt, passing
 * digits to EnterPinViewModel and reacting to its LiveData. onCreateView inflates the binding,
 * then onViewCreated runs setupBindings before setObservers. That order matters because the
 * pinDigits observer writes to pinDigitsAdapter, which setupBindings creates. A complete PIN
 * triggers validatePin, and unlock results go to pinNavigationManager. The manager's NavEvents
 * come back here and are turned into navigation actions.
 */
package pl.weldevo.notepad.lock.enterPin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executor
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentEnterPinBinding
import pl.weldevo.notepad.lock.navigation.NavEvent
import pl.weldevo.notepad.lock.navigation.PinNavigationManager
import pl.weldevo.notepad.lock.numpad.PinDigitsAdapter
import pl.weldevo.notepad.utils.livedata.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.navigateAndPopUpTo
import pl.weldevo.notepad.utils.extensions.setVisible
import timber.log.Timber

@AndroidEntryPoint
class EnterPinFragment : Hilt_EnterPinFragment() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    private val enterPinViewModel by viewModels<EnterPinViewModel>()
    /**
     * Assigned only in setupBindings, so any observer that reads it must be registered after that
     * call.
     */
    private var pinDigitsAdapter: PinDigitsAdapter by pl.weldevo.notepad.utils.extensions.autoCleared()

    /**
     * Enabled from the start, so the system back gesture runs the same logic as the on-screen back
     * button.
     */
    override val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackClicked()
        }
    }

    /**
     * action decides the title text, and repeat decides the hint and is passed to the view model
     * when back is pressed.
     */
    val args: EnterPinFragmentArgs by navArgs()
    private var binding by pl.weldevo.notepad.utils.extensions.autoCleared<FragmentEnterPinBinding>()

    /**
     * Only success is handled, by telling the view model the user is unlocked. Errors and cancels
     * fall to the callback's empty defaults, which leaves the numpad in use. The builder requires
     * negative button text when device credentials are not allowed.
     */
    private fun authUser(executor: Executor) {
        val biometricPrompt = BiometricPrompt(
            this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    enterPinViewModel.notifyUnlocked()
                }
            }
        )

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.fingerprint_title))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Shows the prompt and returns true only for BIOMETRIC_SUCCESS. Every other status, including
     * a null manager when the fragment has no context, returns false without showing anything.
     */
    private fun initBiometric(): Boolean {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val biometricManager = context?.let { BiometricManager.from(it) }
        when (biometricManager?.canAuthenticate(BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                authUser(executor)
                return true
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> return false
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> return false
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> return false
        }
        return false
    }

    /**
     * When the lock was opened from inside the app, back closes the whole activity. Otherwise the
     * view model decides what happens, using whether this is the repeat entry.
     */
    private fun onBackClicked() {
        if (pinNavigationManager.isStartedFromApp())
            requireActivity().finish()
        else {
            enterPinViewModel.onBackPressed(args.repeat)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnterPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings(binding)
        setObservers()
    }

    /**
     * Unlocked hands control to the navigation manager, which later emits a NavEvent back to
     * onTalriVioEventChange. WrongPin only shows a toast.
     */
    private fun onEnterStateChange(pinEnterState: EnterPinViewModel.UnlockEvent) {
        when (pinEnterState) {
            EnterPinViewModel.UnlockEvent.Unlocked -> pinNavigationManager.navigateAfterUnlock()
            EnterPinViewModel.UnlockEvent.WrongPin -> showError(
                getString(R.string.pin_is_wrong)
            )
        }
    }

    /**
     * Main navigates forward. AddEditNote and PinSettings pop back to an existing destination and
     * keep that destination (inclusive is false). Reset navigates while popping up to this
     * fragment.
     */
    private fun onTalriVioEventChange(nav: NavEvent) {
        when (nav) {
            NavEvent.Main -> findNavController().navigate(
                EnterPinFragmentDirections.actionMain()
            )
            NavEvent.AddEditNote -> findNavController().popBackStack(
                R.id.add_edit_note_fragment, false
            )
            NavEvent.PinSettings -> findNavController().popBackStack(
                R.id.pinSettingsFragment, false
            )
            NavEvent.Reset -> findNavController().navigateAndPopUpTo(
                EnterPinFragmentDirections.actionReset(), R.id.fragment_enter_pin
            )
        }
    }

    /**
     * Each digit button appends its own digit as a one-character string, and delete removes the
     * last one. The view model keeps the entered PIN.
     */
    private fun setClickListeners(binding: FragmentEnterPinBinding) {

        binding.backBtn.setOnClickListener { onBackClicked() }

        binding.deleteBtn.setOnClickListener {
            enterPinViewModel.deleteDigit()
        }
        binding.digit0Btn.setOnClickListener {
            enterPinViewModel.appendDigit("0")
        }
        binding.digit1Btn.setOnClickListener {
            enterPinViewModel.appendDigit("1")
        }
        binding.digit2Btn.setOnClickListener {
            enterPinViewModel.appendDigit("2")
        }
        binding.digit3Btn.setOnClickListener {
            enterPinViewModel.appendDigit("3")
        }
        binding.digit4Btn.setOnClickListener {
            enterPinViewModel.appendDigit("4")
        }
        binding.digit5Btn.setOnClickListener {
            enterPinViewModel.appendDigit("5")
        }
        binding.digit6Btn.setOnClickListener {
            enterPinViewModel.appendDigit("6")
        }
        binding.digit7Btn.setOnClickListener {
            enterPinViewModel.appendDigit("7")
        }
        binding.digit8Btn.setOnClickListener {
            enterPinViewModel.appendDigit("8")
        }
        binding.digit9Btn.setOnClickListener {
            enterPinViewModel.appendDigit("9")
        }
        binding.remindPinBtn.setOnClickListener {
            findNavController().navigate(EnterPinFragmentDirections.actionRemindPin())
        }
    }

    /**
     * Must run after setupBindings, because the pinDigits and hasReminder observers use
     * pinDigitsAdapter and binding.
     */
    private fun setObservers() {
        with(pinNavigationManager) {
            navEvents.observe(viewLifecycleOwner, EventObserver { navEvent ->
                onTalriVioEventChange(navEvent)
            })
        }
        with(enterPinViewModel) {
            // Only an explicit true opens the biometric prompt, so false or null leaves the numpad
            // as the only way in.
            fingerprintUnlock.observe(viewLifecycleOwner) { event ->
                if (event == true) {
                    initBiometric()
                }
            }
            pinDigits.observe(viewLifecycleOwner) { digits ->
                digits?.let { pinDigitsAdapter.setDigits(it) }
            }
            // Validation starts from the completion flag rather than from digit clicks, so the
            // view model decides when enough digits have been entered.
            isPinComplete.observe(viewLifecycleOwner) { isComplete ->
                if (isComplete == true) {
                    validatePin()
                }
            }
            unlockEventsLiveData.observe(viewLifecycleOwner, EventObserver { pinEnterState ->
                onEnterStateChange(pinEnterState)
            })
            // A null value is ignored. Otherwise the remind button's visibility follows the flag.
            hasReminder.observe(viewLifecycleOwner) {
                it?.let {
                    Timber.d(it.toString())
                    binding.remindPinBtn.setVisible(it)
                }
            }
            // A close event pops this fragment off the back stack.
            closeEventsLiveData.observe(viewLifecycleOwner, EventObserver {
                findNavController().popBackStack()
            })

        }
    }

    private fun setupBindings(binding: FragmentEnterPinBinding) {
        // The title depends on matching action against the localized unlock string. A match shows
        // that string lowercased, and any other action shows the confirm text.
        binding.titleText.text = if (args.action == getString(R.string.unlock)) {
            getString(R.string.unlock).lowercase()
        } else getString(R.string.confirm_pin)

        binding.pinHintText.text = if (args.repeat)
            getString(R.string.enter_the_pin_code_again)
        else getString(R.string.enter_the_pin_code)

        // A horizontal list of entered digits. Its size does not depend on the adapter's contents,
        // which allows setHasFixedSize.
        pinDigitsAdapter = PinDigitsAdapter()
        binding.pinDigitsRecycler.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = pinDigitsAdapter
            setHasFixedSize(true)
        }

        setClickListeners(binding)
    }

    /**
     * A short toast is the only feedback for a wrong PIN, and the view model handles the digits.
     */
    private fun showError(errorMessage: CharSequence) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    companion object
}
