/*
 * Shows a dialog with a title and a fixed palette of colors laid out in a grid, and reports the
 * chosen one through a callback. newInstance sets the title, initial color and callback directly
 * on fields, not through arguments. initView binds each palette entry to the grid child at the
 * same position, tints a circle for it and marks the entry equal to the initial color as selected.
 * Taps move the selection and overwrite initialColor, which OK passes to the callback before
 * closing.
 */
package pl.weldevo.notepad.features.drawing.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ColorLockXBinding
import app.ui.binding.DialogColorPickerBinding2 as DialogColorPickerBinding
import app.ext.setVisibleOrGone
import pl.weldevo.notepad.R
import timber.log.Timber

@AndroidEntryPoint
class ColorPickerDialogFragment :
    Hilt_ColorPickerDialogFragment<DialogColorPickerBinding>() {

    /**
     * Current selection, seeded by newInstance and overwritten by each tap; this is the value OK
     * delivers.
     */
    private var initialColor: Int = NO_COLOR
    private var title: String = ""
    /**
     * Stays null unless set by newInstance, in which case OK just dismisses.
     */
    private var onColorPicked: ((color: Int) -> Unit)? = null

    companion object {
        /**
         * mapOf keeps insertion order, so the key at position i is drawn into grid child i; the
         * grid layout needs at least as many children as there are entries.
         */
        private val COLORS = mapOf(
            NO_COLOR to false,
            Color.parseColor("#FF4B9300") to false,
            Color.parseColor("#FF47DF56") to false,
            Color.parseColor("#FF00C60A") to false,
            Color.parseColor("#FFF8C257") to true,
            Color.parseColor("#FF2A528F") to false,
            Color.parseColor("#FFF30464") to false,
            Color.parseColor("#FFA327CF") to true,//purple
            Color.parseColor("#FF0FDB00") to false,
            Color.parseColor("#FF393939") to false,
            Color.parseColor("#FF47DFB0") to true,//turquoise
            Color.parseColor("#FF0AEE00") to false//green
        )
        /**
         * The transparent entry stands for no color and is the one item shown with the X marker.
         */
        const val NO_COLOR = Color.TRANSPARENT

        fun newInstance(
            initialColor: Int,
            title: String,
            onColorPicked: (color: Int) -> Unit
        ): ColorPickerDialogFragment {
            Timber.d("COLORSS color=$initialColor")
            return ColorPickerDialogFragment().also { dialog ->
                dialog.title = title
                dialog.onColorPicked = onColorPicked
                dialog.initialColor = initialColor
            }

        }
    }

    private fun initView() {
        binding.title.text = title

        // Add color items to the grid layout
        COLORS.keys.forEachIndexed { index, color ->
            val colorValue = if (color == NO_COLOR) Color.TRANSPARENT else color
            // Binds to a child view that already exists in the layout instead of inflating a new
            // one.
            val item =
                ColorLockXBinding.bind(binding.grid.getChildAt(index))

            // mutate() gives this item its own drawable state, so the tint does not spread to
            // other items that load the same resource.
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.bg_circle_primary
            )?.let { drawable ->
                drawable.mutate().setTint(colorValue)
                item.color.setImageDrawable(drawable)
            }
            item.xView.setVisibleOrGone(colorValue == NO_COLOR)
            // For example, an initial TRANSPARENT selects the first item, while a color not in the
            // palette selects none and is returned unchanged if OK is pressed without a tap.
            item.root.isSelected = colorValue == initialColor
            item.root.setOnClickListener {
                // Clearing every child first keeps exactly one item selected.
                binding.grid.children.forEach { it.isSelected = false }
                it.isSelected = true
                initialColor = colorValue
            }
        }

        binding.cancelBtn.setOnClickListener { dismiss() }

        binding.okBtn.setOnClickListener {
            // Passes the last tapped color, or the initial one when nothing was tapped.
            onColorPicked?.invoke(initialColor)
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
                ContextCompat.getDrawable(this@ColorPickerDialogFragment.requireContext(),R.drawable.bg_dialog)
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
    ): DialogColorPickerBinding {
        return DialogColorPickerBinding.inflate(inflater, container, false).apply {
            this.root.clipToOutline = true
        }
    }
}
