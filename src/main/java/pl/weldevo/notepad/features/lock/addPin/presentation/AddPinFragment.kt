/*
 * Runs the PIN entry screen: each digit, confirm, cancel, back and undo press becomes a PinEvent
 * sent to AddPinViewModel, and each PinState that comes back goes through render. render redraws
 * the digit indicator, enables or dims confirm, shows the length toast and acts on the state's
 * navigation event. Any navigation event other than None is reported with NavigationDone. Then
 * ConfirmPin opens the confirm screen, and ClosePinFlow pops the back stack to a destination
 * chosen by the id navigation argument. The system back key and the back button both send
 * Backspace rather than leaving the screen.
 */
package pl.weldevo.notepad.features.lock.addPin.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ui.binding.FragmentAddPinBinding
import app.ext.setEnabledWithAlpha
import pl.weldevo.notepad.features.lock.numpad.PinDigitsAdapter
import javax.inject.Inject
import app.lock.injection.AddPinFragmentArgs
import app.lock.injection.MvvmHiltFragment
import logging.Logger
import app.navigation.NoteAction
import app.talrivio.PinNavigationManager
import pin.state.PinEvent
import pin.state.PinState
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.lock.addPin.viewModel.AddPinViewModel

class AddPinFragment :
    MvvmHiltFragment<FragmentAddPinBinding, PinState, PinEvent, AddPinViewModel>() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override val viewModel: AddPinViewModel by viewModels()
    private val pinDigitsAdapter by autoCleared { PinDigitsAdapter() }
    private val args: AddPinFragmentArgs by navArgs()
    /**
     * Enabled from the start, so the system back press never pops this fragment by default and
     * only deletes the last digit.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.sendEvent(PinEvent.Backspace)
        }
    }
    private fun getHomeActivity(): HomeActivity? = activity as? HomeActivity

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        FragmentAddPinBinding.inflate(layoutInflater, parent, false)

    override fun onNetworkStateChanged(connected: Boolean) {}

    override fun initView() {
        pinNavigationManager.setItemId(args.id)
        binding.backButton.setOnClickListener { viewModel.sendEvent(PinEvent.Backspace) }
        binding.undoButton.setOnClickListener { viewModel.sendEvent(PinEvent.Dismiss) }
        binding.pinButtons.confirmButton.setOnClickListener { viewModel.sendEvent(PinEvent.Confirm) }
        binding.pinButtons.cancelButton.setOnClickListener { viewModel.sendEvent(PinEvent.Clear) }

        // Each key maps to the single-character string it sends, so the view model receives digits
        // as text.
        val pinButtonsMap = mapOf(
            binding.zeroButton to "0",
            binding.oneButton to "1",
            binding.twoButton to "2",
            binding.threeButton to "3",
            binding.fourButton to "4",
            binding.fiveButton to "5",
            binding.sixButton to "6",
            binding.sevenButton to "7",
            binding.eightButton to "8",
            binding.nineButton to "9"
        )

        pinButtonsMap.forEach { (button, value) ->
            button.setOnClickListener {
                viewModel.sendEvent(PinEvent.PinDigitPressed(value))
            }
        }

        binding.pinDigitsIndicator.apply {
            adapter = pinDigitsAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
        }
    }

    override fun render(state: PinState) {
        Logger.log("PINadd state=$state")
        // The indicator list shows the digits in the state, redrawn on every render.
        pinDigitsAdapter.submitList(state.digits)

        // The toast shows on each render where showError is true, and showPinLengthError then
        // sends Retry.
        if (state.showError) {
            showPinLengthError()
        }

        // Confirm is dimmed, not hidden, while the state disallows it.
        binding.pinButtons.confirmButton.setEnabledWithAlpha(state.confirmEnabled)

        handleFlowEvent(state.navEvent)
    }

    private fun handleFlowEvent(event: NoteAction) {
        // Report every non-empty event back to the view model
        if (event != NoteAction.None) {
            viewModel.sendEvent(PinEvent.NavigationDone(event))
        }

        // Only ConfirmPin and ClosePinFlow move the screen; any other event is reported above and
        // then ignored here.
        when (event) {
            is NoteAction.ConfirmPin -> {
                navigateWithFallback()
            }
            is NoteAction.ClosePinFlow -> {
                navigateAfterSave()
            }
            else -> Unit
        }
    }

    private fun navigateAfterSave() {
        // popBackStack with inclusive false returns false when the target is not on the back
        // stack, so targets are tried in turn: the hint screen, then PIN settings, then home. If
        // none is found, the stack is left unchanged.
        if (args.id == -1L) {
            val poppedToHint = findNavController()
                .popBackStack(R.id.add_pin_hint_fragment, false)

            if (!poppedToHint) {
                val poppedToSettings = findNavController()
                    .popBackStack(R.id.pinSettingsFragment, false)

                if (!poppedToSettings) {
                    findNavController().popBackStack(R.id.homeFragment, false)
                }
            }
        } else {
            // Any id other than -1L goes back to the note editor, which stays on top because
            // inclusive is false.
            findNavController().popBackStack(R.id.add_edit_note_fragment, false)
        }
    }

    private fun navigateToConfirmPin() {
        findNavController().navigate(
            AddPinFragmentDirections.actionConfirmPin(
                currentDestination = "Confirm Pin",
                newPin = true
            )
        )
    }

    private fun showPinLengthError() {
        Toast.makeText(requireContext(), getString(R.string.error_pin_length), Toast.LENGTH_SHORT)
            .show()
        // Retry follows the toast so the view model can leave the error case.
        viewModel.sendEvent(PinEvent.Retry)
    }

    private fun navigateWithFallback() {
        // navigate throws when the current destination has no such action, for example after the
        // destination changed before this event was handled.
        try {
            navigateToConfirmPin()
        } catch (e: Exception) {
            // The fallback needs the host to be HomeActivity; with any other host, the failure is
            // dropped and no navigation happens.
            getHomeActivity()?.let { activity ->
                runCatching {
                    // Home is reset first so the confirm action can be resolved; runCatching
                    // swallows a second failure.
                    activity.navigateToHome()
                    navigateToConfirmPin()
                }
            }
        }
    }
}
