/*
 * Shows a fingerprint switch and turns the view model's navigation state into back-stack pops. The
 * toolbar icon and system back both send Cancel; Done sends the switch's checked value. render
 * acts only when navEvent is a FingerprintControlAction. It reports the navigation done, then pops
 * to the destination's id, or to home when that id is not on the stack.
 */
package pl.weldevo.notepad.features.lock.fingerprint.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.navigation.NoteAction
import app.pinlock2.PinEvent
import app.pinlock2.PinState
import app.talrivio.PinDestination
import app.talrivio.PinNavigationManager
import app.ui.base.BaseFragment
import app.ui.binding.FragmentUnlockByFingerPrintBinding
import fingerprint.UnlockFingerprintHiltFragment
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.fingerprint.viewModel.UnlockByFingerPrintViewModel

/**
 * Offered once a PIN is set: unlock by fingerprint too, or not. Either way the PIN flow then ends
 * where it began.
 */
class UnlockByFingerPrintFragment :
    UnlockFingerprintHiltFragment<FragmentUnlockByFingerPrintBinding, PinState, PinEvent, UnlockByFingerPrintViewModel>() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override val viewModel: UnlockByFingerPrintViewModel by viewModels()

    /**
     * System back sends the same Cancel event as the toolbar icon, so both take one path in the
     * view model.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleEvent(PinEvent.Cancel)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUnlockByFingerPrintBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        toolbar.setTitle(getString(R.string.fingerprint_title))
        toolbar.iconImage.setOnClickListener { handleEvent(PinEvent.Cancel) }
        // The switch is read at tap time, so the view model gets its state as of the press.
        doneButton.setOnClickListener { handleEvent(PinEvent.OnAcceptPressed(fingerprintSwitch.isChecked)) }
    }

    override fun render(state: PinState) {
        // Any other navEvent, including the Idle set after OnNavigationDone, makes render do
        // nothing, so later renders do not pop again.
        val event = state.navEvent as? NoteAction.FingerprintControlAction ?: return
        // This is reported before popping, so navEvent returns to Idle and the same action is not
        // handled twice.
        handleEvent(PinEvent.OnNavigationDone(event))
        // The when needs no else branch: it covers every PinDestination case, and each carries an
        // id.
        val destinationId = when (val destination = event.direction) {
            is PinDestination.None -> destination.id
            is PinDestination.PopToAddPinSettings -> destination.id
            is PinDestination.PopToAddEditNote -> destination.id
        }
        // Without that screen on the back stack, the flow ends at home.
        if (!findNavController().popBackStack(destinationId, false)) {
            // With inclusive false, the target screen itself stays. Example: PopToAddEditNote with
            // no edit screen on the stack gives false, and home is shown instead.
            findNavController().popBackStack(R.id.homeFragment, false)
        }
    }
}
