/*
 * Lets the user replace an existing PIN through a dialog with old, new and confirmation fields.
 * Pressing OK reads all three fields and hands them to the activity-scoped LockViewModel. Its
 * validation result picks one handler: either an error shown on a text layout, or, on success,
 * saving the new PIN and switching the lock to PIN mode before the dialog closes. Listeners are
 * attached in onViewCreated, so every lookup through requireView happens after the layout has been
 * inflated.
 */
package pl.weldevo.notepad.lock

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.model.LockType

class ChangePinDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity rather than the fragment, so this dialog and its hosting activity
     * share one LockViewModel instance.
     */
    private val viewModel by activityViewModels<LockViewModel> { viewModelFactory }

    private fun actOnInputState(
        oldPin: String,
        newPin: String,
        confirmPin: String
    ) {
        // Validation itself lives in the view model; this method only maps each outcome to a view
        // change. Any result other than the four handled ones leaves the dialog open and
        // unchanged.
        when (viewModel.validatePinChange(
            oldPin = oldPin,
            newPin = newPin,
            confirmPin = confirmPin
        )) {
            LockViewModel.PinChangeResult.Ok -> onPinValidationPassed(newPin)
            LockViewModel.PinChangeResult.WrongPin -> onWrongPin()
            LockViewModel.PinChangeResult.PinTooShort -> onPinTooShort()
            LockViewModel.PinChangeResult.PinNotMatch -> onPinNotMatch()
            else -> {}
        }
    }

    /**
     * The text of each field is passed as typed, without trimming, so validation sees exactly what
     * the user entered.
     */
    private fun onOkButtonClicked() = with(requireView()) {
        val oldPin = findViewById<TextInputEditText>(ViewIds.changePinOldInput)
            .text.toString()
        val newPin = findViewById<TextInputEditText>(ViewIds.changePinNewEdit)
            .text.toString()
        val confirmPin = findViewById<TextInputEditText>(ViewIds.changePinConfirmInput)
            .text.toString()

        actOnInputState(oldPin, newPin, confirmPin)
    }

    private fun onPinNotMatch() = with(requireView()) {
        findViewById<TextInputLayout>(ViewIds.changePinConfirmLayout).apply {
            error = getString(R.string.entered_pin_doesnt_match)
            // Clears a wrong-PIN error left on the old-PIN layout by an earlier attempt, so only
            // the confirmation error is shown.
            this@with.findViewById<TextInputLayout>(ViewIds.changePinOldPinLayout).isErrorEnabled = false
            isErrorEnabled = true
        }
    }

    private fun onPinTooShort() = with(requireView()) {
        findViewById<TextInputLayout>(ViewIds.changePinConfirmLayout).apply {
            error = getString(R.string.pin_is_to_short)
            isErrorEnabled = true
        }
        findViewById<TextInputLayout>(ViewIds.changePinOldPinLayout).isErrorEnabled = false
    }

    /**
     * The PIN is stored before the lock is enabled and its method set to Pin.
     * dismissAllowingStateLoss closes the dialog even if the fragment's state has already been
     * saved, instead of throwing.
     */
    private fun onPinValidationPassed(newPin: String) {
        viewModel.savePin(newPin)
        viewModel.setLockEnabled(true)
        viewModel.setLockMethod(LockType.LockMethod.Pin)
        dismissAllowingStateLoss()
    }

    /**
     * Marks only the old-PIN field as wrong; the confirmation layout is left as it is.
     */
    private fun onWrongPin() = with(requireView()) {
        findViewById<TextInputLayout>(ViewIds.changePinOldPinLayout).apply {
            isErrorEnabled = true
            error = getString(R.string.wrong_pin)
        }
    }

    private fun setCloseClickListener() = with(requireView()) {
        findViewById<MaterialButton>(ViewIds.changePinCancelBtn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    private fun setOkClickListener() = with(requireView()) {
        findViewById<MaterialButton>(ViewIds.changePinResetBtn).setOnClickListener {
            onOkButtonClicked()
        }
    }

    // region Dialog implementation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_fragment_change_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOkClickListener()
        setCloseClickListener()

        // Hide input
        requireView().findViewById<TextInputEditText>(ViewIds.changePinOldInput)
            .inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // All three fields use numeric password input, so the keyboard offers digits and the typed
        // characters are masked.
        requireView().findViewById<TextInputEditText>(ViewIds.changePinNewEdit)
            .inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        requireView().findViewById<TextInputEditText>(ViewIds.changePinConfirmInput)
            .inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    // endregion

    companion object {
        /**
         * Takes no arguments, because the dialog keeps no state of its own beyond its views.
         */
        fun newInstance(): ChangePinDialogFragment =
            ChangePinDialogFragment()
    }
}
