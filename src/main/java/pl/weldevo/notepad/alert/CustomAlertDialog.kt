/*
 * Shows a modal confirmation with a title, a description and a positive button, and runs a
 * caller-supplied action when a button is pressed. newInstance keeps the callbacks and texts in
 * plain fields. onCreateView inflates the layout, copies any non-null texts into the views, sets
 * the window background and wires both buttons. onViewCreated then closes the dialog if no
 * positive action is held. Each button runs its callback, if there is one, and then dismisses the
 * dialog.
 */
package pl.weldevo.notepad.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import logging.debug.DebugLog
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseDialogFragment
import pl.weldevo.notepad.databinding.CustomAlertBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

class CustomAlertDialog : BaseDialogFragment() {


    private var onPositiveBtnClicked: (() -> Unit)? = null
    private var onNegativeBtnClicked: (() -> Unit)? = null
    private var title: String? = null
    private var description: String? = null
    private var positiveButtonText: String? = null

    private var binding by autoCleared<CustomAlertBinding>()


    private fun setClickListeners() {
        binding.apply {
            // The positive callback runs before the dismiss, so it sees the dialog still attached.
            instantActionButton.setOnClickListener {
                onPositiveBtnClicked?.invoke()
                // Allowing state loss lets the dialog close even when the host has already saved
                // its state.
                dismissAllowingStateLoss()
            }
            cancelButton.setOnClickListener {
                onNegativeBtnClicked?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupBindings(b: CustomAlertBinding) {
        b.apply {
            // Clips the content to the root's outline so it follows the rounded background shape.
            root.clipToOutline = true
            // A null text leaves the layout's default text in place.
            title?.apply {
               customAlertTitle.text = this@apply
            }
            description?.apply {
                customAlertDescription.text =this@apply
            }
            positiveButtonText?.apply {
                instantActionButton.text = this@apply
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomAlertBinding.inflate(inflater, container, false)
        setupBindings(binding)

        // setBackgroundDrawable returns Unit, so the log runs only when the dialog or its window
        // is null.
        dialog?.window?.setBackgroundDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.bg_dialog
            )
        ) ?: DebugLog.log("dialog is null")
        setClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a positive action the dialog has nothing to do (e.g. after recreation)
        if (onPositiveBtnClicked == null) {
            DebugLog.log("positive null")
            this.dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The positive action is non-null here, so a fresh instance passes the check in
         * onViewCreated. Only a recreated one, whose fields reset to null, fails it.
         */
        fun newInstance(
            onPositiveBtnClicked: () -> Unit,
            onNegativeBtnClicked: (() -> Unit)?,
            title: String?,
            description: String?,
            positiveButtonText: String?
        ): CustomAlertDialog =
            CustomAlertDialog().apply {

                DebugLog.log("new isntance")

                this.onNegativeBtnClicked = onNegativeBtnClicked
                this.onPositiveBtnClicked = onPositiveBtnClicked

                this.title = title
                this.description = description
                this.positiveButtonText = positiveButtonText
                DebugLog.log("new isntance 2")


            }

    }
}
