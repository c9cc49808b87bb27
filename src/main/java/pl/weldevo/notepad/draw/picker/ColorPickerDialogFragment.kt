/*
 * Shows a dialog where a color is chosen on a ColorPickerView or from five swatches, both feeding
 * a PickerViewModel. The view model's color and swatch list are observed to paint a current-color
 * view and the five swatch views. The picker starts at the stored color, and both its reports and
 * the swatch taps go back to the view model. The view model comes only from newInstance, and the
 * dialog closes itself without one. The dialog shows no title bar on a transparent window
 * background.
 */
package pl.weldevo.notepad.draw.picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import common.lifecycle.livedata.observeChanges
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.draw.PickerViewModel
import pl.weldevo.notepad.utils.setImageColor
import top.defaults.colorpicker.ColorPickerView

class ColorPickerDialogFragment : BaseDialogFragment() {

    /**
     * Set only by newInstance; a fragment recreated by the system has null here.
     */
    private var viewModel: PickerViewModel? = null

    companion object {
        fun newInstance(
            viewModel: PickerViewModel
        ): ColorPickerDialogFragment {
            val colorPickerDialogFragment = ColorPickerDialogFragment()
            colorPickerDialogFragment.viewModel = viewModel
            return colorPickerDialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the layout is returned and not in onViewCreated.
        setWindowFeature()
        return inflater.inflate(R.layout.dialog_color_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no view model there is nothing to edit, so the dialog closes; the safe calls below
        // skip the view model.
        if (viewModel == null) {
            dismissAllowingStateLoss()
        }
        observeColors()
        observeColor()
        // The picker is set to the stored color before it is subscribed to.
        setInitialColorPickerColor()
        subscribeToColorPicker()
        setColorsClickListeners()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel?.onColorPickerDismissed()
    }

    private fun observeColor() {
        // Each new color repaints the current-color view, which observeColors also paints from
        // entry 0 of the swatch list.
        viewModel?.color()?.observeChanges(viewLifecycleOwner) {
            context?.let { context ->
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColorCurrentIV), it
                )
            }
        }
    }

    private fun observeColors() {
        // The list needs at least six entries: entry 0 fills the current-color view, and entries 1
        // to 5 fill the swatch views that carry the same numbers as the selectSwatch indexes.
        viewModel?.colorSwatches()?.observeChanges(viewLifecycleOwner) { colors ->
            context?.let { context ->
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColorCurrentIV), colors[0]
                )
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColor1IV), colors[1]
                )
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColor2IV), colors[2]
                )
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColor3IV), colors[3]
                )
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColor4IV), colors[4]
                )
                setImageColor(
                    context, requireView().findViewById<ImageView>(ViewIds.colorPickerColor5IV), colors[5]
                )
            }
        }
    }

    private fun setInitialColorPickerColor() {
        // White is used when the view model holds no color yet.
        requireView().findViewById<ColorPickerView>(ViewIds.colorPicker).setInitialColor(
            viewModel?.color()?.value ?: Color.WHITE
        )
    }

    private fun setWindowFeature() {
        dialog?.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun subscribeToColorPicker() {
        // Each color the picker reports is written to the view model; the other two callback
        // arguments are ignored.
        requireView().findViewById<ColorPickerView?>(ViewIds.colorPicker)?.subscribe { color, _, _ ->
            viewModel?.setColor(color)
        }
    }

    private fun setColorsClickListeners() {
        // Tapping swatch view N selects index N, the entry it was painted from; index 0, the
        // current color, has no listener.
        requireView().findViewById<ImageView>(ViewIds.colorPickerColor5IV).setOnClickListener {
            viewModel?.selectSwatch(5)
        }
        requireView().findViewById<ImageView>(ViewIds.colorPickerColor4IV).setOnClickListener {
            viewModel?.selectSwatch(4)
        }
        requireView().findViewById<ImageView>(ViewIds.colorPickerColor3IV).setOnClickListener {
            viewModel?.selectSwatch(3)
        }
        requireView().findViewById<ImageView>(ViewIds.colorPickerColor2IV).setOnClickListener {
            viewModel?.selectSwatch(2)
        }
        requireView().findViewById<ImageView>(ViewIds.colorPickerColor1IV).setOnClickListener {
            viewModel?.selectSwatch(1)
        }
    }
}
