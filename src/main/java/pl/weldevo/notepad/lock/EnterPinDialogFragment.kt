/*
 * Shows a dialog that unlocks a note either by a four-digit PIN typed into a number field or, when
 * the view model reports fingerprint available, by a Reprint fingerprint scan started as soon as
 * the view is created. Both paths end in showSuccess, which runs the caller's onSuccess lambda and
 * dismisses the dialog. Fingerprint failures go to onFailure and the dialog stays open. The two
 * lambdas are the only link back to the caller and are set through newInstance. Dismissing cancels
 * any pending scan, and the remind area replaces this dialog with a PIN reminder or a
 * no-connection dialog.
 */
package pl.weldevo.notepad.lock

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.github.ajalt.reprint.core.AuthenticationFailureReason
import com.github.ajalt.reprint.core.AuthenticationListener
import com.github.ajalt.reprint.core.Reprint
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.weldevo.notepad.R
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.email_reminder.RemindPinDialogFragment
import pl.weldevo.notepad.settings.NoInternetDialogFragment
import pl.weldevo.notepad.utils.isConnected

class EnterPinDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity and built by viewModelFactory, so this dialog shares its
     * LockViewModel with other fragments of the same activity.
     */
    private val viewModel: LockViewModel by activityViewModels { viewModelFactory }

    /**
     * Set only in newInstance and not stored in the arguments bundle, so a fragment recreated by
     * the system has both callbacks null.
     */
    private var onSuccess: (() -> Unit)? = null
    private var onFailure: ((errorMessage: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Initializes Reprint here, before the authenticate call made in onViewCreated.
        Reprint.initialize(context)
        return inflater.inflate(R.layout.dialog_fragment_open_locked_note, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the fingerprint scan on every dismissal, whether it comes from cancel, success or
        // the remind link, so the listener does not outlive the dialog.
        Reprint.cancelAuthentication()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A recreated instance has no callbacks to report to, so it closes itself instead of
        // accepting a PIN.
        if (onSuccess == null || onFailure == null) {
            dismissAllowingStateLoss()
            return
        }

        if (viewModel.isFingerprintAvailable()) {
            setFingerprintViewVisibility(View.VISIBLE)
            // The scan starts at once and reports through the listener while the user may also be
            // typing a PIN.
            Reprint.authenticate(prepareFingerprintAuthenticationListener())
        } else {
            setFingerprintViewVisibility(View.GONE)
        }

        requireView().findViewById<TextInputEditText>(R.id.unlockNoteInputET).apply {
            // Numeric keyboard with masked digits.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }

        setCloseClickListener()

        addPinChangedListener()

        requireView().findViewById<ConstraintLayout>(R.id.unlockNoteRemindCL)
            .setOnClickListener {
                // This dialog is dismissed first, and the follow-up dialog is shown on the
                // activity's fragment manager only when canCommitFragments allows it.
                dismissAllowingStateLoss()
                mainActivity?.let {
                    if (canCommitFragments) {
                        if (it.isConnected()) {
                            RemindPinDialogFragment.newInstance()
                                .show(it.supportFragmentManager)
                        } else {
                            NoInternetDialogFragment.newInstance()
                                .show(it.supportFragmentManager)
                        }
                    }
                }
            }
    }

    private fun setFingerprintViewVisibility(visibility: Int) {
        requireView().findViewById<TextView>(R.id.unlockNoteScanFingerTV).apply {
            setVisibility(visibility)
        }
    }

    private fun prepareFingerprintAuthenticationListener(): AuthenticationListener {
        return object : AuthenticationListener {
            /**
             * moduleTag is ignored, so a success from any module unlocks.
             */
            override fun onSuccess(moduleTag: Int) {
                showSuccess()
            }

            override fun onFailure(
                failureReason: AuthenticationFailureReason,
                fatal: Boolean,
                errorMessage: CharSequence,
                moduleTag: Int,
                errorCode: Int
            ) {
                // Fatal and non-fatal failures are handled alike, and the dialog is not dismissed,
                // so the PIN field stays usable.
                showError(errorMessage)
            }
        }
    }

    private fun addPinChangedListener() {
        requireView().findViewById<TextInputEditText>(R.id.unlockNoteInputET)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // The PIN is checked on every edit, with no separate confirm step.
                    validateEnteredPin(text)
                }
            })
    }

    private fun validateEnteredPin(pinCode: CharSequence?) {
        // Only exactly four characters trigger a check. For example, typing 1, 2 and 3 does
        // nothing, and the fourth digit sends "1234" to isPinCorrect. Any other length leaves the
        // error indicator as it was.
        if (pinCode?.length == 4) {
            if (viewModel.isPinCorrect(pinCode.toString())) {
                showSuccess()
                //Change indicator to valid pin
                requireView().findViewById<TextInputLayout>(R.id.unlockNoteInputLayout)
                    .error = getString(R.string.pin_is_incorrect)
                requireView().findViewById<TextInputLayout>(R.id.unlockNoteInputLayout)
                    .isErrorEnabled = false
            } else {
                //Change indicator to invalid pin
                requireView().findViewById<TextInputLayout>(R.id.unlockNoteInputLayout)
                    .error = getString(R.string.pin_is_incorrect)
                // Shows the incorrect-PIN message under the field. It stays until a four-digit
                // entry matches.
                requireView().findViewById<TextInputLayout>(R.id.unlockNoteInputLayout)
                    .isErrorEnabled = true
            }
        }
    }

    private fun setCloseClickListener() {
        requireView().findViewById<MaterialButton>(R.id.unlockNoteCancelTVBtn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    private fun showSuccess() {
        // Shared by PIN and fingerprint success. The callback runs before the dialog is dismissed.
        onSuccess?.invoke()
        dismissAllowingStateLoss()
    }

    private fun showError(message: CharSequence) {
        // Only fingerprint failures reach this point. A wrong PIN is shown inline and never calls
        // onFailure.
        onFailure?.invoke(message.toString())
    }

    companion object {
        /**
         * The only place the callbacks are supplied. An instance created any other way dismisses
         * itself in onViewCreated.
         */
        fun newInstance(onSuccess: () -> Unit, onFailure: (errorMessage: String) -> Unit) =
            EnterPinDialogFragment().apply {
                this.onSuccess = onSuccess
                this.onFailure = onFailure
            }
    }
}
