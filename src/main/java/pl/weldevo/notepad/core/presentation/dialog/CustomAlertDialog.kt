package pl.weldevo.notepad.core.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.CustomAlertBinding
import counter.Counter

/**
 * The app's confirm dialog (the other version's pl.weldevo.notepad.alert.CustomAlertDialog, with
 * a Counter that counts the dialog as open while its view exists, and optional negative text and
 * dismiss callback). Callbacks and texts live in plain fields, not in arguments, so a recreated
 * instance has none of them and dismisses itself.
 */
class CustomAlertDialog : DialogFragment() {

    private var counter: Counter? = null
    private var onPositiveBtnClicked: (() -> Unit)? = null
    private var onNegativeBtnClicked: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null
    private var title: String? = null
    private var description: String? = null
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CustomAlertBinding.inflate(inflater, container, false)
        binding.apply {
            // A null value keeps whatever text the layout already defines.
            title?.let { alertTitle.text = it }
            description?.let { alertDescriptionTV.text = it }
            positiveButtonText?.let { alertPositiveBtn.text = it }
            negativeButtonText?.let { alertNegativeBtn.text = it }
            // Each handler runs its callback first and then dismisses.
            alertPositiveBtn.setOnClickListener {
                onPositiveBtnClicked?.invoke()
                dismissAllowingStateLoss()
            }
            alertNegativeBtn.setOnClickListener {
                onNegativeBtnClicked?.invoke()
                dismissAllowingStateLoss()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        counter?.start()
        // Without a positive action the dialog has nothing to do (e.g. after recreation)
        if (onPositiveBtnClicked == null) dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        counter?.stop()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    companion object {
        /**
         * Only the positive action is required. With no negative callback, cancel still dismisses.
         */
        fun newInstance(
            counter: Counter?,
            onSuccess: () -> Unit,
            onCancel: (() -> Unit)?,
            title: String?,
            message: String?,
            positiveButton: String?,
            negativeButton: String? = null,
            onDismiss: (() -> Unit)? = null,
        ): CustomAlertDialog = CustomAlertDialog().apply {
            this.counter = counter
            this.onPositiveBtnClicked = onSuccess
            this.onNegativeBtnClicked = onCancel
            this.title = title
            this.description = message
            this.positiveButtonText = positiveButton
            this.negativeButtonText = negativeButton
            this.onDismissed = onDismiss
        }

        fun create(
            data: Counter?, cancel: () -> Unit, func: (() -> Unit)?, title: String?, message: String?,
            buttonTitle: String?, onDismiss: (() -> Unit)? = null,
        ) = newInstance(data, cancel, func, title, message, buttonTitle, null, onDismiss)
    }
}
