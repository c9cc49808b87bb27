/*
 * Checks, under Robolectric, that the lock, hidden-notes and category-manager layouts inflate and
 * contain the views their generated bindings reach, including views inside included layouts. It
 * also drives the PIN indicator adapter through a real RecyclerView layout pass and checks which
 * drawable each dot shows. Every inflation uses one themed inflater, with no parent and without
 * attaching to a root.
 */
package pl.weldevo.notepad.features.lock

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pin.PinDigit
import app.ui.binding.AlertDialogPinBinding
import app.ui.binding.CategoryItemBinding2
import app.ui.binding.CategoryItemBinding3
import app.ui.binding.CategoryManagerBinding
import app.ui.binding.EnterPinBinding
import app.ui.binding.FragmentAddPinBinding
import app.ui.binding.FragmentChangePinBinding
import app.ui.binding.FragmentHiddenNotesBinding
import app.ui.binding.FragmentPinSettingsBinding
import app.ui.binding.FragmentRemindPinBinding
import app.ui.binding.FragmentUnlockByFingerPrintBinding
import app.ui.binding.HiddenInfoBinding
import app.ui.binding.ItemPinDigitBinding
import app.ui.binding.PinHintBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.numpad.PinDigitsAdapter

/**
 * The layouts of the PIN lock, hidden notes and category manager screens hold every view their
 * bindings look up, and the PIN indicator shows one dot per place.
 */
@RunWith(RobolectricTestRunner::class)
class LockScreensViewTest {

    /**
     * The app's light theme is wrapped around the application, so any theme attributes the layouts
     * refer to resolve when inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NotepadTheme_Light)
    private val inflater = LayoutInflater.from(context)

    /**
     * Each assertion picks one view per binding. The chained ones, such as
     * pinButtons.confirmButton and toolbar.closeBtn, go through an included layout.
     */
    @Test
    fun viewBindingsFindAllTheirViews() {
        assertNotNull(FragmentAddPinBinding.inflate(inflater, null, false).pinButtons.confirmButton)
        assertNotNull(EnterPinBinding.inflate(inflater, null, false).remindPinBtn)
        assertNotNull(FragmentChangePinBinding.inflate(inflater, null, false).confirmPinEt)
        assertNotNull(PinHintBinding.inflate(inflater, null, false).answerEt)
        assertNotNull(FragmentRemindPinBinding.inflate(inflater, null, false).questionTv)
        assertNotNull(AlertDialogPinBinding.inflate(inflater, null, false).positiveButton)
        assertNotNull(FragmentHiddenNotesBinding.inflate(inflater, null, false).toolbar.closeBtn)
        assertNotNull(HiddenInfoBinding.inflate(inflater, null, false).logoImg)
        assertNotNull(CategoryItemBinding2.inflate(inflater, null, false).tick)
        assertNotNull(CategoryItemBinding3.inflate(inflater, null, false).dragHandle)
    }

    @Test
    fun dataBindingsBindTheirIncludedToolbar() {
        val settings = FragmentPinSettingsBinding.inflate(inflater, null, false)
        // Applies the data-binding expressions at once, so the toolbar title is set before the
        // text is read.
        settings.executePendingBindings()
        assertNotNull(settings.toolbar.iconImage)
        assertEquals(context.getString(R.string.menu_pin), settings.toolbar.titleText.text.toString())

        val categories = CategoryManagerBinding.inflate(inflater, null, false)
        categories.executePendingBindings()
        assertEquals(context.getString(R.string.category_manager_title), categories.toolbar.titleText.text.toString())

        // Pending bindings are not executed here, so only the presence of the icon view is
        // checked.
        val fingerprint = FragmentUnlockByFingerPrintBinding.inflate(inflater, null, false)
        assertNotNull(fingerprint.toolbar.iconImage)
    }

    @Test
    fun pinIndicatorShowsOneDotPerPlace() {
        val adapter = PinDigitsAdapter()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        // Gives the list a parent before it is measured and laid out.
        FrameLayout(context).addView(list)
        // Four places, with only the first filled.
        adapter.setItems(listOf(PinDigit(true), PinDigit(false), PinDigit(false), PinDigit(false)))
        // Runs the work posted to the main looper, so the adapter's update is applied before
        // layout.
        shadowOf(Looper.getMainLooper()).idle()
        // The measure and layout with a 400 by 100 area make the RecyclerView create its child
        // views, which getChildAt then returns.
        list.measure(0, 0)
        list.layout(0, 0, 400, 100)

        assertEquals(4, adapter.itemCount)
        val first = ItemPinDigitBinding.bind(list.getChildAt(0))
        val second = ItemPinDigitBinding.bind(list.getChildAt(1))
        // The Robolectric shadow records the resource a drawable was loaded from, which tells the
        // filled dot apart from the empty one.
        assertEquals(R.drawable.ic_pin_digit_filled, shadowOf(first.pinDigitIndicator.drawable).createdFromResId)
        assertEquals(R.drawable.ic_pin_digit_empty, shadowOf(second.pinDigitIndicator.drawable).createdFromResId)
    }
}
