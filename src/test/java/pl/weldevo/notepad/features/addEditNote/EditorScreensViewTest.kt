/*
 * Checks the editor's screens at the view level under Robolectric, with no view model involved.
 * Each layout and dialog binding is inflated with the app's light theme and must expose the views
 * the bindings look up. The drawing surface gets scripted touch events and must keep one stroke as
 * one undo step. The category dialogs are shown on a real activity, edited, confirmed with the
 * positive button, and must pass the entered values to their callbacks.
 */
package pl.weldevo.notepad.features.addEditNote

import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.app.Activity
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.BottomTagsDialogBinding
import app.ui.binding.ColorLockXBinding
import app.ui.binding.ColorPickerDialogBinding
import app.ui.binding.DialogColorPickerBinding2
import app.ui.binding.DialogSingleCheckboxBinding
import app.ui.binding.DialogSingleEditTextBinding
import app.ui.binding.FontItemBinding
import app.ui.binding.FragmentBackgroundPickerBinding
import app.ui.binding.FragmentDrawingBinding
import app.ui.binding.FragmentRecorderBinding
import app.ui.binding.FragmentRecordsListBinding
import app.ui.binding.GalleryFragmentBinding
import app.ui.binding.ItemBgColorTightBinding
import app.ui.binding.ItemBgPictureBinding
import app.ui.binding.ItemDeviceRecordBinding
import app.ui.binding.RecorderOrPickDialogBinding
import app.ui.binding.RewardResourceItemBinding
import app.ui.binding.StickerEmojiPickerBindingBase
import com.raed.drawingview.DrawingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.DialogHelper

/**
 * The layouts of the editor's screens and dialogs hold every view their bindings look up, the
 * drawing surface undoes and redoes whole strokes, and the category dialogs report what was
 * entered.
 */
@RunWith(RobolectricTestRunner::class)
class EditorScreensViewTest {

    /**
     * Wraps the application in the app's light theme so layouts that read theme attributes can
     * resolve them during inflation; every test in the class inflates through it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NotepadTheme_Light)
    /**
     * One inflater serves every binding, so each layout in the class is inflated with the same
     * themed context.
     */
    private val inflater = LayoutInflater.from(context)

    @Test
    fun viewBindingsFindAllTheirViews() {
        // Each layout is inflated with no parent and not attached, so it stands alone, and only
        // the presence of its bound view is checked.
        assertNotNull(GalleryFragmentBinding.inflate(inflater, null, false).bigRecyclerView)
        assertNotNull(FragmentRecorderBinding.inflate(inflater, null, false).acceptRecordButton)
        assertNotNull(RecorderOrPickDialogBinding.inflate(inflater, null, false).selectFromDeviceBtn)
        assertNotNull(FragmentRecordsListBinding.inflate(inflater, null, false).searchBar)
        assertNotNull(ItemDeviceRecordBinding.inflate(inflater, null, false).playStopButton)
        assertNotNull(ItemBgColorTightBinding.inflate(inflater, null, false).imgLocked)
        assertNotNull(ItemBgPictureBinding.inflate(inflater, null, false).padlock)
        assertNotNull(RewardResourceItemBinding.inflate(inflater, null, false).bgLocked)
        assertNotNull(FontItemBinding.inflate(inflater, null, false).fontText)
        assertNotNull(ColorPickerDialogBinding.inflate(inflater, null, false).colorPickerView)
        // These two dialog bindings are inflated with the inflater alone, without the parent and
        // attach arguments the other layouts take.
        assertNotNull(DialogSingleEditTextBinding.inflate(inflater).valueTil)
        assertNotNull(DialogSingleCheckboxBinding.inflate(inflater).checkbox)
        val colors = DialogColorPickerBinding2.inflate(inflater, null, false)
        // The colour grid must hold exactly 12 children; adding or removing a swatch in the layout
        // breaks this count.
        assertEquals(12, colors.grid.childCount)
        // The first grid child has to be laid out so the lock-item binding can bind to it and find
        // its view.
        assertNotNull(ColorLockXBinding.bind(colors.grid.getChildAt(0)).xView)
    }

    @Test
    fun dataBindingsFindTheirViews() {
        val drawing = FragmentDrawingBinding.inflate(inflater, null, false)
        assertNotNull(drawing.drawing)
        assertNotNull(drawing.customColorItem.colorView)
        // The open button's id is pinned to R.id.fopen, so code that looks the button up by that
        // id keeps working.
        assertEquals(R.id.fopen, drawing.openButton.id)
        val tags = BottomTagsDialogBinding.inflate(inflater, null, false)
        assertNotNull(tags.headerLayout.iconView)
        // The entry field is the last child of the tags, so new tags go in front of it.
        assertEquals(tags.tagEditText, tags.tagsLayout.getChildAt(tags.tagsLayout.childCount - 1))
        val background = FragmentBackgroundPickerBinding.inflate(inflater, null, false)
        assertNotNull(background.toolbar.iconView)
        // The background picker's list must carry the pictures_list id.
        assertEquals(R.id.pictures_list, background.pickerList.id)
        assertNotNull(StickerEmojiPickerBindingBase.inflate(inflater, null, false).stickerList)
    }

    @Test
    fun drawingUndoesAndRedoesWholeStrokes() {
        // A 100 by 100 layout gives the surface a real size before touches arrive, and the
        // exported bitmap later reports that same width.
        val view = DrawingView(context)
        view.layout(0, 0, 100, 100)
        view.setUndoAndRedoEnable(true)
        var draws = 0
        // Counts how many times the view reports a finished drawing.
        view.setOnDrawListener { draws++ }
        // Down at (10,10), move to (50,50) and up at (60,60) make a single stroke, so the listener
        // fires once, not once per event.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 60f, 60f, 0))
        assertEquals(1, draws)
        // The whole stroke is one undo entry: a single undo empties the stack, and redo puts it
        // back.
        assertFalse(view.isUndoStackEmpty)
        view.undo()
        assertTrue(view.isUndoStackEmpty)
        assertFalse(view.isRedoStackEmpty)
        view.redo()
        assertFalse(view.isUndoStackEmpty)
        // The export follows the laid-out width of 100.
        assertEquals(100, view.exportDrawing().width)
    }

    @Test
    fun categoryDialogsReportTheEnteredTitleAndChoice() {
        // Dialogs need an activity window, so a set-up activity is wrapped in the app theme before
        // the dialogs are built on it.
        val activity = ContextThemeWrapper(Robolectric.buildActivity(Activity::class.java).setup().get(), R.style.NotepadTheme_Light)
        var title: String? = null
        DialogHelper.showRenameCategory(activity, "Work", onConfirm = { title = it }).show()
        // The dialog that was just shown is taken from Robolectric's record of the latest dialog.
        val rename = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The field starts filled with the current name "Work".
        assertEquals("Work", rename.findViewById<TextView>(R.id.value)!!.text.toString())
        // Surrounding spaces test the trimming: "  Home " has to come back as "Home".
        rename.findViewById<TextView>(R.id.value)!!.text = "  Home "
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the click posted, so the callback has fired before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Home", title)

        var deleteNotes: Boolean? = null
        DialogHelper.showDeleteCategory(activity, onConfirm = { deleteNotes = it }).show()
        val delete = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The checkbox starts unchecked, so one click checks it and the callback receives true.
        delete.findViewById<View>(R.id.checkbox)!!.performClick()
        delete.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, deleteNotes)
    }
}
