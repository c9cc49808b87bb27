/*
 * Shows a dialog where the user can pick any color from a color picker view, starting at a color
 * passed in through the fragment arguments, and hands the chosen color to the parent fragment when
 * OK is pressed. show() builds the instance with that argument. onViewCreated calls initView,
 * which applies the initial color once the picker is laid out and wires both buttons. onResume
 * sizes the dialog window to its content, centers it and gives it the dialog background.
 */
package pl.weldevo.notepad.features.drawing.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ColorPickerDialogBinding
import pl.weldevo.notepad.R
import timber.log.Timber

@AndroidEntryPoint
class AnyColorPicker : Hilt_AnyColorPicker<ColorPickerDialogBinding>() {

    /**
     * Implemented by the parent fragment to receive the color confirmed with OK.
     */
    interface ColorPickedListener{
        fun onColorPicked(color:Int)
    }

    companion object{
        private const val ARG_INIT_COLOR = "argInitialColor"
        /**
         * Fallback for a missing argument.
         */
        private const val NO_COLOR = Color.BLACK

        /**
         * Keeping the color in the arguments bundle rather than a field lets the framework restore
         * it when the fragment is recreated.
         */
        fun show(
            fragmentManager: FragmentManager,
            initialColor: Int
        ) {
            AnyColorPicker().apply {
                this.arguments = bundleOf(ARG_INIT_COLOR to initialColor)
            }.show(fragmentManager, "")
        }
    }

    private fun getInitialColor():Int{
        // Falls back to NO_COLOR both when arguments is null and when the key is absent.
        return arguments?.getInt(ARG_INIT_COLOR, NO_COLOR) ?: NO_COLOR
    }

    private fun getOnColorPicked():ColorPickedListener?{
        // The as? cast yields null when there is no parent fragment or it does not implement the
        // interface.
        return this.parentFragment as? ColorPickedListener
    }

    private fun initView(){
        binding.colorPickerView.let {
            // The picker has to be laid out before the initial color can be applied
            it.post {
                it.selectCenter()
                val initialColor = getInitialColor()
                it.setInitialColor(initialColor)
                Timber.d("AnyColorPicker. initialColor: %s", Integer.toHexString(initialColor))
            }
            // Only logs while dragging; the result is read from the view when OK is pressed.
            it.setColorListener(
                ColorEnvelopeListener { envelope, _ ->
                    Timber.d("AnyColorPicker. currentColor: %s", envelope.color)
                })

            // Tied to this dialog's view lifecycle.
            it.setLifecycleOwner(viewLifecycleOwner)
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.okBtn.setOnClickListener {
            // Takes whatever color is under the selector at the moment OK is pressed.
            val resultColor = binding.colorPickerView.getColor()
            Timber.d("AnyColorPicker. resultColor: %s", Integer.toHexString(resultColor))
            // With no listener the color is dropped, but the dialog still closes.
            getOnColorPicked()?.onColorPicked(resultColor)
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(
               ContextCompat.getDrawable(this@AnyColorPicker.requireContext(),
                   R.drawable.bg_dialog)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ColorPickerDialogBinding {
        return ColorPickerDialogBinding.inflate(inflater, container, false).apply {
            // Lets the root's outline, such as a rounded background, clip the children drawn
            // inside it.
            this.root.clipToOutline = true
        }
    }
}
