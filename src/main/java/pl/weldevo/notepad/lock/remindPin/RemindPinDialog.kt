/*
 * Shows a PIN in a fixed-width dialog with rounded clipping, and runs a callback when OK is
 * pressed. Callers build it through newInstance. That method stores the PIN in the arguments,
 * which onViewCreated reads back into the text, and it sets the callback. onCreateView inflates
 * the binding. onResume then styles and sizes the window.
 */
package pl.weldevo.notepad.lock.remindPin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import core.ui.units.dpToPx
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseDialogFragment
import pl.weldevo.notepad.databinding.AlertDialogPinBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

class RemindPinDialog : BaseDialogFragment() {

    companion object {
        /**
         * The width is in dp, and dpToPx converts it when the window is laid out.
         */
        const val DIALOG_WIDTH = 280
        private const val PIN_CODE = "pinCode"
        fun newInstance(
            pin: String,
            onOkClick: () -> Unit
        ): RemindPinDialog {
            val remindPinDialog = RemindPinDialog()
            // The PIN is an argument, so a dialog that the system recreates still shows it. The
            // callback is a plain field: there, OK only closes the dialog.
            remindPinDialog.arguments = bundleOf(PIN_CODE to pin)
            remindPinDialog.onOkClick = onOkClick
            return remindPinDialog
        }
    }

    private var binding by autoCleared<AlertDialogPinBinding>()
    /**
     * The default is a no-op, so pressing OK is harmless when the callback was never set.
     */
    private var onOkClick: () -> Unit = {}


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AlertDialogPinBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The window may be null, for example when the fragment has no dialog. In that case the
        // background and size are left unchanged.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.bg_dialog
                )
            )
            // Content is clipped to the root view's outline, so children cannot draw past its
            // shape.
            binding.root.clipToOutline = true
            window.setLayout(
                dpToPx(DIALOG_WIDTH),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives null, which shows as empty text.
        binding.pinText.text = requireArguments().getString(PIN_CODE)
        binding.okButton.setOnClickListener {
            // Dismissing this way does not throw after the host's state is saved. The callback
            // runs after the dismiss call.
            dismissAllowingStateLoss()
            onOkClick()
        }
        super.onViewCreated(view, savedInstanceState)
    }

}
