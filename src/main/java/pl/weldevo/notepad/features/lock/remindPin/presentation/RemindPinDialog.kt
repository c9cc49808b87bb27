package pl.weldevo.notepad.features.lock.remindPin.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.AlertDialogPinBinding
import pl.weldevo.notepad.R

/**
 * Shows the reminded PIN; OK closes the dialog and then runs the caller's callback.
 */
class RemindPinDialog : DialogFragment() {

    private var pinCode: String = ""
    private var onOkClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AlertDialogPinBinding.inflate(inflater, container, false).apply {
            alertTitle.setText(R.string.your_pin)
            alertDescription.text = pinCode
            positiveButton.setOnClickListener {
                dismissAllowingStateLoss()
                onOkClick()
            }
        }.root

    companion object {
        fun newInstance(pin: String, onOkClick: () -> Unit) = RemindPinDialog().apply {
            pinCode = pin
            this.onOkClick = onOkClick
        }
    }
}
