/*
 * Drawing screen that hosts a FreeDrawView for one note and keeps its paint settings in step with
 * a PickerViewModel taken from the activity's view model store. onCreateView hands the note id to
 * the view model before any view exists. onViewCreated then paints the colour swatches, scrolls
 * the swatch row, wires the buttons and registers observers that push colour, brush size and
 * transparency into the drawing view. Saving goes through a confirmation dialog that asks the view
 * for a screenshot with this fragment as listener, so the bitmap comes back through onDrawCreated
 * and on to the view model. The view model's close event, or a failed screenshot, turns off the
 * exit warning and presses back.
 */
package pl.weldevo.notepad.draw

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import com.rm.freedrawview.FreeDrawView
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.alert.CustomAlertDialog
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.draw.picker.BrushPickerDialogFragment
import pl.weldevo.notepad.draw.picker.ColorPickerDialogFragment
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.utils.ColorSwatchBinder

/**
 * Screen for drawing a picture for the note given by the navigation arguments.
 */

class DrawFragment : BaseDialogFragment(), FreeDrawView.DrawCreatorListener {

    /**
     * Scoped to the activity's store, so the instance outlives this fragment and is the same one
     * passed to the brush and colour picker dialogs. Their changes return here through observe().
     */
    private val viewModel: PickerViewModel by createViewModelLazy(PickerViewModel::class, ViewModelStoreSupplier(this)) { viewModelFactory }
    /**
     * Parsed lazily from the fragment's arguments on first read, which throws
     * IllegalStateException if the fragment has no arguments.
     */
    private val args: DrawArgs by NavArgsLazy(DrawArgs::class, ArgumentsBundleSupplier(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val noteId: Long = args.noteId
        // Set before the layout is inflated, so the view model knows the note before any drawing
        // can be saved.
        viewModel.setNoteId(noteId)
        return inflater.inflate(R.layout.fragment_draw, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every helper below calls view!!, which works because onViewCreated runs after the view
        // returned by onCreateView has been attached to the fragment.
        super.onViewCreated(view, savedInstanceState)

        setColors()
        setScrollPosition()
        listenForButtons()
        listenForColors()
        observe()
    }

    /**
     * Called back from getDrawScreenshot(this); the bitmap is passed on as received, even if null.
     */
    override fun onDrawCreated(draw: Bitmap?) {
        viewModel.saveDrawing(draw)
    }

    private fun observe() {
        l.a.f.d_2.a(viewModel.color, viewLifecycleOwner) {
            // The drawing view is looked up again on each update rather than held in a field.
            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).setPaintColor(it)
        }

        l.a.f.d_2.a(viewModel.brushSize, viewLifecycleOwner) {
            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).setPaintWidthPx(it)
        }

        // The view model keeps transparency, the view expects opacity.
        l.a.f.d_2.a(viewModel.transparency, viewLifecycleOwner) {
            // For example, a transparency of 0 gives alpha 255 (fully opaque), and a transparency
            // of 100 gives alpha 155.
            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).setPaintAlpha(255 - it)
        }

        l.a.f.d_2.a(viewModel.message, viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }

        l.a.f.d_2.a(viewModel.closeEvent, viewLifecycleOwner) {
            mainActivity?.let {
                // The warning is disabled before the back press so that the press leaves the
                // screen instead of raising the exit dialog.
                it.setExitWarningEnabled(false)
                it.onBackPressed()
            }
        }
    }

    private fun listenForColors() {
        // Black and white use framework constants directly; the other swatches resolve an app
        // colour resource through onColorPicked.
        view!!.findViewById<ImageView>(ViewIds.drawColorRedBtn).setOnClickListener { onColorPicked(R.color.red) }
        view!!.findViewById<ImageView>(ViewIds.drawBlackBtn).setOnClickListener { viewModel.setColor(Color.BLACK) }
        view!!.findViewById<ImageView>(ViewIds.drawBlueBtn).setOnClickListener { onColorPicked(R.color.blue) }
        view!!.findViewById<ImageView>(ViewIds.drawGreenBtn).setOnClickListener { onColorPicked(R.color.green) }
        view!!.findViewById<ImageView>(ViewIds.drawPurpleBtn).setOnClickListener { onColorPicked(R.color.purple) }
        view!!.findViewById<ImageView>(ViewIds.drawWhiteBtn).setOnClickListener { viewModel.setColor(Color.WHITE) }
        view!!.findViewById<ImageView>(ViewIds.drawYellowBtn).setOnClickListener { onColorPicked(R.color.yellow) }
    }

    private fun onColorPicked(colorId: Int) {
        // If the fragment has no context, the click is ignored and the colour stays unchanged.
        context?.let {
            viewModel.setColor(ContextCompat.getColor(it, colorId))
        }
    }

    private fun setScrollPosition() {
        // The scroll is posted with a 1 ms delay so it runs in a later message, after the scroll
        // view has had a chance to lay out its content. The inner null check skips it if the
        // scroll view can no longer be found.
        view!!.findViewById<HorizontalScrollView>(ViewIds.drawColorsSV).postDelayed({
            if (view!!.findViewById<HorizontalScrollView>(ViewIds.drawColorsSV) == null) {
                return@postDelayed
            }
            // Scrolls to the right-hand end of the swatch row and gives it focus.
            view!!.findViewById<HorizontalScrollView>(ViewIds.drawColorsSV).fullScroll(View.FOCUS_RIGHT)
            view!!.findViewById<HorizontalScrollView>(ViewIds.drawColorsSV).requestFocus()
        }, 1L)
    }

    private fun listenForButtons() {
        view!!.findViewById<ImageView>(ViewIds.drawBrushIV).setOnClickListener {
            o.a.a.a("()")
            // The dialog is shown only while the host activity exists and fragments can be
            // committed; otherwise the tap does nothing.
            mainActivity?.also { activity ->
                if (canCommitFragments) {
                    BrushPickerDialogFragment.newInstance(viewModel).show(activity.supportFragmentManager)
                }
            }
        }

        view!!.findViewById<ImageView>(ViewIds.drawSaveIV).setOnClickListener {
            confirmSave()
        }

        view!!.findViewById<ImageView>(ViewIds.drawUndoIV).setOnClickListener {
            // Undo and redo act on the drawing view directly, without going through the view model
            // or any confirmation.
            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).c()
        }

        view!!.findViewById<ImageView>(ViewIds.drawRedoIV).setOnClickListener {
            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).b()
        }

        view!!.findViewById<ImageView>(ViewIds.drawPickerBtnIV).setOnClickListener {
            mainActivity?.also { activity ->
                if (canCommitFragments) {
                    // Receives the shared view model, so a colour picked there reaches the drawing
                    // view through the colour observer.
                    ColorPickerDialogFragment.newInstance(viewModel).show(activity.supportFragmentManager)
                }
            }
        }

        view!!.findViewById<ImageView>(ViewIds.drawClearBtnIV).setOnClickListener {
            confirmClear()
        }
    }

    private fun confirmSave() {
        // No dialog appears unless the activity reports that it can show one. The positive action
        // requests a screenshot with this fragment as listener, and cancelling does nothing.
        mainActivity?.also { activity ->
            if (activity.canShowDialog()) {
                CustomAlertDialog.newInstance(
                        saveAction = {
                            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).getDrawScreenshot(this)
                        },
                        cancelAction = SaveCancelAction,
                        title = getString(R.string.save_imge),
                        text = getString(R.string.image_will_be_saved_but_you_wont_be_able_to_edit_it),
                        positiveBtnText = getString(R.string.ok_weldevo)
                ).show(activity.supportFragmentManager, null)
            }
        }
    }

    private fun confirmClear() {
        // The same confirmation pattern as confirmSave, but the positive action calls a() on the
        // drawing view, and the cancel handler is a no-op.
        mainActivity?.also { activity ->
            if (activity.canShowDialog()) {
                CustomAlertDialog.newInstance(
                        saveAction = {
                            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).a()
                        },
                        cancelAction = ClearCancelAction,
                        title = getString(R.string.clear_drawing),
                        text = getString(R.string.paper_view_will_be_cleared),
                        positiveBtnText = getString(R.string.ok_weldevo)
                ).show(activity.supportFragmentManager, null)
            }
        }
    }

    override fun onDrawCreationError() {
        // A failed screenshot leaves the screen the same way as the close event, then shows an
        // error toast.
        mainActivity?.let {
            it.setExitWarningEnabled(false)
            it.onBackPressed()
        }
        Toast.makeText(context, R.string.error_saving_your_drawing, Toast.LENGTH_LONG).show()
    }

    private fun setColors() {
        // Each swatch is painted only when a context is available. The white swatch uses the
        // colorWhite resource, while its click sets Color.WHITE.
        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawColorRedBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.red)
            }
        }
        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawBlackBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.black)
            }
        }

        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawBlueBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.blue)
            }
        }

        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawGreenBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.green)
            }
        }

        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawPurpleBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.purple)
            }
        }

        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawYellowBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.yellow)
            }
        }

        context?.let {
            view!!.findViewById<ImageView>(ViewIds.drawWhiteBtn).let { btn ->
                ColorSwatchBinder.bindColorRes(it, btn, R.color.colorWhite)
            }
        }
    }

    fun showExitWarning() {
        // Public entry point for the exit dialog. Choosing save starts the same screenshot flow as
        // confirmSave, with no second confirmation. Cancelling leaves without saving.
        mainActivity?.also { activity ->
            if (activity.canShowDialog()) {
                CustomAlertDialog.newInstance(
                        saveAction = {
                            view!!.findViewById<FreeDrawView>(ViewIds.freeDrawView).getDrawScreenshot(this)
                        },
                        cancelAction = {
                            // Turn the warning off first so the back press really leaves the screen.
                            mainActivity?.let {
                                it.setExitWarningEnabled(false)
                            }
                            mainActivity?.let {
                                // mainActivity is read again here rather than reusing the
                                // reference from the previous block.
                                it.onBackPressed()
                            }
                        },
                        title = getString(R.string.exit_drawing),
                        text = getString(R.string.do_you_want_to_save_your_drawing),
                        positiveBtnText = getString(R.string.save)
                ).show(activity.supportFragmentManager, null)
            }
        }
    }
}
