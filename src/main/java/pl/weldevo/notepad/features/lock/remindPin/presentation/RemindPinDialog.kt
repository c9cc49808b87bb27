package pl.weldevo.notepad.features.lock.remindPin.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.binding.AlertDialogPinBinding
import pl.weldevo.notepad.R

/**
 * Shows the reminded PIN, which is kept in the arguments; OK closes the dialog and then runs the
 * caller's callback. A recreated dialog has no callback, so its OK only closes it.
 */
class RemindPinDialog : DialogFragment() {

    private var onOkClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AlertDialogPinBinding.inflate(inflater, container, false).apply {
            alertTitle.setText(R.string.your_pin)
            alertDescription.text = requireArguments().getString(PIN_CODE)
            positiveButton.setOnClickListener {
                dismissAllowingStateLoss()
                onOkClick()
            }
        }.root

    companion object {
        private const val PIN_CODE = "pinCode"

        fun newInstance(pin: String, onOkClick: () -> Unit) = RemindPinDialog().apply {
            arguments = bundleOf(PIN_CODE to pin)
            this.onOkClick = onOkClick
        }
    }
}
