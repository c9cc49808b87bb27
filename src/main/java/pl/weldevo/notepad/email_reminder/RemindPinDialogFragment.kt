/*
 * Shows a dialog where the user enters an email address to get a PIN reminder. Tapping send passes
 * the typed text to RemindPinViewModel for a pattern check, which answers through a boolean
 * LiveData. The observer closes the dialog and asks the activity's HomeViewModel to send the
 * reminder on true, or marks the input field with an error on false. Listeners and the observer
 * are attached only once the view exists.
 */
package pl.weldevo.notepad.email_reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import lib.android.livedata.observeValue
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.home.HomeViewModel

class RemindPinDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): RemindPinDialogFragment {
            return RemindPinDialogFragment()
        }
    }

    /**
     * Scoped to this dialog, so the validation result lives only as long as the dialog; built with
     * the base class's viewModelFactory.
     */
    private val remindPinVM by viewModels<RemindPinViewModel> { viewModelFactory }
    /**
     * Shared with the host activity, so the send request outlives the dialog that triggers it.
     */
    private val sendEmailVM by activityViewModels<HomeViewModel> { viewModelFactory }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
      ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_send_email,
            container,
            false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        observe()
    }

    private fun observe() {
        // Bound to viewLifecycleOwner so results arriving after the view is destroyed are not
        // delivered to views that no longer exist.
        remindPinVM.getBooleanLiveData().observeValue(viewLifecycleOwner) { _bool: Boolean ->
            if (_bool) {
                // Dismissing first is fine because sendEmailVM belongs to the activity, not this
                // dialog.
                dismissAllowingStateLoss()
                sendEmailVM.sendEmailPINReminder()
            } else {
                onEmailInputError()
            }
        }
    }

    private fun onEmailInputError() {
        // Helper text is turned off first so the error message takes its place under the field
        // instead of showing alongside it.
        requireView().findViewById<TextInputLayout>(ViewIds.sendEmailInputLayout)
            .isHelperTextEnabled = false
        requireView().findViewById<TextInputLayout>(ViewIds.sendEmailInputLayout).isErrorEnabled =
            true
        requireView().findViewById<TextInputLayout>(ViewIds.sendEmailInputLayout)
            .error = getString(R.string.wrong_email_adress)
    }

    private fun setClickListeners() {
        requireView().findViewById<MaterialButton>(ViewIds.sendEmailSentTVBtn).setOnClickListener {
            val text = requireView().findViewById<TextInputEditText>(ViewIds.sendEmailInputET)
            // Only starts validation; the dialog reacts later, when the boolean LiveData observed
            // in observe() emits.
            remindPinVM.isRegexTrue(text.text.toString())
        }
        requireView().findViewById<MaterialButton>(ViewIds.sendEmailCancelTVBtn).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
