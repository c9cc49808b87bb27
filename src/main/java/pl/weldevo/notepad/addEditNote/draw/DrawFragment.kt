/*
 * Hosts a drawing canvas with preset color buttons, a custom color picker, opacity and width
 * dialogs, undo/redo and saving. The dialogs report values to DrawViewModel, and its LiveData
 * observers push them back to drawView. A color from the picker goes through setSelectedColor to
 * colorLiveData, which reveals and selects the picker button. Saving hands the canvas bitmap to
 * saveBitmapAsync, and a saveResult event navigates up. setupBindings must run before setObservers
 * because observers can reach code that reads selectedColorView.
 */
package pl.weldevo.notepad.addEditNote.draw

import android.annotation.SuppressLint
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.imageview.ShapeableImageView
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.draw.colorPicker.ColorPickerDialog
import pl.weldevo.notepad.addEditNote.draw.opacity.OpacityDialog
import pl.weldevo.notepad.addEditNote.draw.width.WidthDialog
import pl.weldevo.notepad.alert.CustomAlertDialog
import pl.weldevo.notepad.analytics.AnalyticsEvent
import pl.weldevo.notepad.databinding.FragmentDrawBinding
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.getColorCompat
import pl.weldevo.notepad.utils.extensions.setVisible

@AndroidEntryPoint
class DrawFragment : Hilt_DrawFragment() {

    private val drawViewModel: DrawViewModel by viewModels()
    private var binding by autoCleared<FragmentDrawBinding>()

    /**
     * Set in setupBindings. Holds the highlighted button and its own color, so that button's flat
     * background can be restored when the highlight moves.
     */
    private lateinit var selectedColorView: SelectedColorView

    /**
     * Enabled from construction, so every back press opens the exit warning instead of popping.
     * The screen is left only through navigateUp.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitWarning()
        }
    }

    /**
     * Returns the same callback instance on every call.
     */
    override fun getOnBackPressedCallback() = onBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDrawBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setObservers. LiveData delivers a held value as soon as it is observed,
        // and that path calls changeBackgrounds, which reads the lateinit selectedColorView.
        setupBindings(binding)
        val color = getColorCompat(INITIAL_COLOR)
        drawViewModel.setSelectedSize(color)
        setObservers()
    }

    private fun changeBackgrounds(newColor: Int, backBtn: ShapeableImageView) {
        // Tapping the already highlighted button does nothing here. Example: with gray
        // highlighted, tapping red gives gray back a flat light_gray fill, and red gets the ring
        // tinted red.
        if (selectedColorView.view != backBtn) {
            selectedColorView.view.setBackgroundColor(selectedColorView.color)
            selectedColorView = SelectedColorView(backBtn, newColor)
            setSelectedBackground()
        }
    }

    /**
     * The picker button stays hidden until the first custom color arrives. Then it is shown and
     * becomes the highlighted button with that color.
     */
    private fun onColorPickerColorChange(color: Int) {
        binding.colorPickerColor.setVisible(true)
        onColorSelected(binding, binding.colorPickerColor, color)
    }

    private fun onColorSelected(
        binding: FragmentDrawBinding,
        backBtn: ShapeableImageView,
        color: Int
    ) {
        // The canvas color is set before the highlight moves, so the stroke color changes even
        // when the same button is tapped again.
        binding.drawView.setColor(color)
        changeBackgrounds(color, backBtn)
        drawViewModel.setSelectedSize(color)
    }

    private fun onPaletteClick() {
        // The dialog is shown only when getHomeActivity returns non-null and its isActive is true.
        // Otherwise the tap is ignored.
        getHomeActivity()?.takeIf { it.isActive }?.also { homeActivity ->
            ColorPickerDialog
                .newInstance(
                    currentColor = drawViewModel.selectedSize
                ) { drawViewModel.setSelectedColor(it) }
                .show(homeActivity.supportFragmentManager, "")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListeners(bindings: FragmentDrawBinding) {
        bindings.paletteBtn.setOnClickListener { onPaletteClick() }

        bindings.toolbar.closeBtn.setOnClickListener { showExitWarning() }

        // Logs the same analytics event as the exit dialog's save. Completion comes back through
        // saveResult, and failures through errorMessage.
        bindings.toolbar.saveBtn.setOnClickListener {
            drawViewModel.logEvent(AnalyticsEvent.add_drawing)
            drawViewModel.saveBitmapAsync(bindings.drawView.bitmap)
        }

        bindings.undoBtn.setOnClickListener { bindings.drawView.undo() }

        bindings.redoBtn.setOnClickListener { bindings.drawView.redo() }

        bindings.opacityBtn.setOnClickListener {
            getHomeActivity()?.takeIf { it.isActive }?.also { homeActivity ->
                OpacityDialog
                    .newInstance(
                        currentColor = drawViewModel.selectedSize,
                        opacity = drawViewModel.opacity
                    ) { drawViewModel.setOpacity(it) }
                    .show(homeActivity.supportFragmentManager, "")
            }
        }

        bindings.widthBtn.setOnClickListener {
            getHomeActivity()?.takeIf { it.isActive }?.also { homeActivity ->
                WidthDialog
                    .newInstance(
                        currentColor = drawViewModel.selectedSize,
                        width = drawViewModel.width
                    ) { drawViewModel.setWidth(it) }
                    .show(homeActivity.supportFragmentManager, "")
            }
        }
    }

    /**
     * Each preset passes the tapped view itself, so the highlight moves to that button. Colors are
     * resolved from resources at click time.
     */
    private fun setColorsClickListeners(bindings: FragmentDrawBinding) {
        bindings.drawRedBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.red))
        }
        bindings.drawGrayBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.light_gray))
        }
        bindings.drawBlueBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.blue))
        }
        bindings.drawGreenBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.green))
        }
        bindings.drawWhiteSmokeBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.white_smoke))
        }
        bindings.drawYellowBtn.setOnClickListener {
            onColorSelected(bindings, it as ShapeableImageView, getColorCompat(R.color.yellow))
        }
        // Reapplies drawViewModel.selectedColor, the last custom pick, rather than a resource
        // color.
        bindings.colorPickerColor
            .setOnClickListener {
                onColorSelected(
                    bindings,
                    it as ShapeableImageView,
                    drawViewModel.selectedColor
                )
            }
    }

    /**
     * with(binding.drawView) makes the unqualified setter calls below resolve to the canvas.
     */
    private fun setObservers() = with(binding.drawView) {
        drawViewModel.apply {
            colorLiveData.observe(viewLifecycleOwner) {
                // Null values are skipped, so only a real color selects the picker button.
                it?.also(::onColorPickerColorChange)
            }
            opacityLiveData.observe(viewLifecycleOwner) {
                setStrokeWidth(it)
            }
            widthLiveData.observe(viewLifecycleOwner) {
                setAlpha(it)
            }
            // Shows a long toast with each message delivered to EventObserver.
            errorMessage.observe(viewLifecycleOwner, EventObserver { message ->
                Toast.makeText(this@DrawFragment.context, message, Toast.LENGTH_LONG).show()
            })
            // A save result leaves the drawing screen. The observer stays on viewLifecycleOwner,
            // so no navigation happens once the view is destroyed.
            saveResult.observe(this@DrawFragment.viewLifecycleOwner, EventObserver {
                findNavController().navigateUp()
            })
        }
    }

    /**
     * The cast requires bg_color_selected to be a layer-list. Any other drawable type throws
     * ClassCastException.
     */
    private fun setSelectedBackground() {
        val bgShape = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_color_selected
        ) as LayerDrawable

        // Only the layer_selected_bg layer is tinted with the selected color. The other layers
        // keep their resource styling.
        val item = bgShape.findDrawableByLayerId(R.id.layer_selected_bg)
        item.setTint(selectedColorView.color)
        selectedColorView.view.background = bgShape
    }

    /**
     * Gray is highlighted by default to match INITIAL_COLOR, and this must happen before any
     * listener can call changeBackgrounds.
     */
    private fun setupBindings(bindings: FragmentDrawBinding) {
        selectedColorView = SelectedColorView(
            binding.drawGrayBtn,
            getColorCompat(R.color.light_gray)
        )
        setSelectedBackground()
        bindings.toolbar.titleText.text = getString(R.string.label_drawing)
        setClickListeners(bindings)
        setColorsClickListeners(bindings)
    }

    /**
     * The positive button saves the drawing and waits for saveResult to navigate. The negative
     * button leaves at once without saving.
     */
    private fun showExitWarning() {
        getHomeActivity()?.takeIf { it.isActive }?.also { homeActivity ->
            CustomAlertDialog.newInstance(
                positiveBtnListener = {
                    drawViewModel.logEvent(AnalyticsEvent.add_drawing)
                    drawViewModel.saveBitmapAsync(binding.drawView.bitmap)
                },
                negativeBtnListener = {
                    findNavController().navigateUp()
                },
                titleText = getString(R.string.exit_drawing),
                messageText = getString(R.string.do_you_want_to_save_your_drawing),
                btnOkText = getString(R.string.save)
            ).show(childFragmentManager, null)
        }
    }

    companion object {
        /**
         * This is a color resource id, not a color value. onViewCreated resolves it with
         * getColorCompat.
         */
        const val INITIAL_COLOR = R.color.light_gray
    }
}
