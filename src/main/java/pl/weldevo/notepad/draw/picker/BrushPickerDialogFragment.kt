/*
 * Shows a dialog with two seek bars that edit a PickerViewModel's brush size and transparency,
 * plus a sample view that previews both. Each bar is first set from the view model's current value
 * and then writes its changes back. Observers on the same two values resize and recolor the
 * sample. The view model comes only from newInstance, and the dialog closes itself when there is
 * none.
 */
package pl.weldevo.notepad.draw.picker

import android.graphics.Color
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import common.lifecycle.livedata.observeChanges
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.draw.PickerViewModel
import pl.weldevo.notepad.utils.BrushTinter
import pl.weldevo.notepad.utils.bind

class BrushPickerDialogFragment : BaseDialogFragment() {

    /**
     * Set only by newInstance and kept in no bundle, so a fragment that the system rebuilds starts
     * with null here.
     */
    private var viewModel: PickerViewModel? = null

    companion object {
        fun newInstance(
            viewModel: PickerViewModel
        ): BrushPickerDialogFragment {
            val brushPickerDialogFragment = BrushPickerDialogFragment()
            brushPickerDialogFragment.viewModel = viewModel
            return brushPickerDialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_brush_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no view model there is nothing to edit, so the dialog closes; the safe calls below
        // then skip the view model.
        if (viewModel == null) {
            dismissAllowingStateLoss()
        }
        initTransparencySeekBar()
        initSizeSeekBar()
        viewModel?.brushSize()?.observeChanges(viewLifecycleOwner, ::setSampleBrushSize)
        viewModel?.brushTransparency()?.observeChanges(viewLifecycleOwner, ::setSampleBrushTransparency)
    }

    private fun initSizeSeekBar() {
        // The bar covers sizes 15 to 95, with progress equal to size minus 15: a brush size of 40
        // shows as progress 25, and progress 80 is stored as 95.
        requireView().findViewById<SeekBar>(ViewIds.brushSizeSB).max = 80
        viewModel?.brushSize()?.value?.let {
            requireView()
                .findViewById<SeekBar>(ViewIds.brushSizeSB).progress = it - 15
        }
        requireView().findViewById<SeekBar>(ViewIds.brushSizeSB).bind { viewModel?.setBrushSize(it + 15) }
    }

    private fun initTransparencySeekBar() {
        // Progress maps one to one onto transparency from 0 to 255, the range that
        // getTransparentColor expects.
        requireView().findViewById<SeekBar>(ViewIds.brushTransparencySB).max = 255
        viewModel?.brushTransparency()?.value?.let {
            requireView().findViewById<SeekBar>(ViewIds.brushTransparencySB).progress = it
        }
        requireView()
            .findViewById<SeekBar>(ViewIds.brushTransparencySB)
            .bind { viewModel?.setBrushTransparency(it) }
    }

    private fun setSampleBrushSize(size: Int) {
        // The size is used directly as the sample's width and height, so the preview grows with
        // the brush.
        val sampleBrushSizeLayoutParams = requireView().findViewById<View>(ViewIds.brushSizeView).layoutParams.apply {
            this.width = size
            this.height = size
        }
        // Assigning the params back is what makes the view lay itself out again at the new size.
        requireView().findViewById<View>(ViewIds.brushSizeView).layoutParams = sampleBrushSizeLayoutParams
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the dismissal to the view model.
        viewModel?.onBrushPickerDismissed()
    }

    private fun setSampleBrushTransparency(transparency: Int) {
        val color = getTransparentColor(transparency)

        // Skipped when the fragment has no context.
        context?.let { context ->
            val drawable = ContextCompat.getDrawable(context, R.drawable.brush_circle)
            BrushTinter.tint(color, drawable)
            requireView().findViewById<View>(ViewIds.brushSizeView).background = drawable
        }
    }

    // A higher transparency value gives a more see-through black.
    private fun getTransparentColor(transparency: Int): Int {
        // Only alpha changes: transparency 0 keeps alpha 255 and transparency 255 gives alpha 0,
        // while red, green and blue stay those of black.
        return Color.argb(
            (Color.alpha(Color.BLACK) * ((255.0 - transparency) / 255.0)).toInt(),
            Color.red(Color.BLACK),
            Color.green(Color.BLACK),
            Color.blue(Color.BLACK)
        )
    }
}
