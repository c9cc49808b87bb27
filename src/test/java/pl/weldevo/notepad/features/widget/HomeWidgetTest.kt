/*
 * Checks the home-screen widget under Robolectric. The first test places a widget and clicks its
 * five buttons, checking each started intent's action and that it targets HomeActivity. It then
 * starts HomeActivity with the checklist button's intent and polls the main looper until the
 * navigation host shows a resumed NoteFragment whose "noteType" argument is 1002. The second test
 * places a widget with one layout, applies theme 3 through HomeWidget.updateTheme and reads the
 * background of the redrawn view.
 */
package pl.weldevo.notepad.features.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.widget.HomeWidget

/**
 * The home-screen widget's buttons start HomeActivity with the actions it handles.
 */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetTest {
    /**
     * Both tests use this application; shadowOf(app) records the activities it is asked to start,
     * in order.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theButtonsCarryHomeActivitysActionsAndTheChecklistOneOpensANewChecklist() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(HomeWidget::class.java, R.layout.widget_blue_dark))
        val buttons = mapOf(
            R.id.new_note_btn to "ACTION_NEW_NOTE", R.id.new_checklist_btn to "ACTION_NEW_CHECKLIST",
            R.id.add_record_btn to "ACTION_NEW_NOTE_WITH_RECORDING", R.id.add_drawing_btn to "ACTION_NEW_NOTE_WITH_DRAWING",
            R.id.take_photo_btn to "ACTION_NEW_NOTE_WITH_PHOTO",
        )
        // The started intent is read right after each click, so every button id is paired with the
        // intent its own click produced.
        val started = buttons.mapValues { (id, _) ->
            view.findViewById<View>(id).performClick()
            shadowOf(app).nextStartedActivity
        }
        // Comparing the whole id-to-action map makes a missing or swapped action fail this single
        // assertion.
        assertEquals(buttons, started.mapValues { it.value.action })
        // An intent with no explicit component gives null here, which fails the comparison.
        started.values.forEach { assertEquals(HomeActivity::class.java.name, it.component?.className) }

        val checklist = started.getValue(R.id.new_checklist_btn)
        // Intent(checklist) builds a copy of the recorded intent, so the activity starts with the
        // same action the widget sent; setup() drives it through create, start and resume.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(checklist)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The editor may not be showing yet when setup() returns. Each pass idles the main looper,
        // checks, then sleeps 10 ms; after 20 000 ms of wall-clock time, check throws
        // IllegalStateException with the message.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val editor = host.childFragmentManager.primaryNavigationFragment as? NoteFragment
            if (editor?.isResumed == true && editor.arguments?.getInt("noteType") == 1002) return
            check(System.currentTimeMillis() < end) { "the checklist editor never opened" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aNewThemeRedrawsThePlacedWidgetWithItsLayout() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The widget is placed with a different layout, so the assertion can only pass if the
        // theme change redraws it.
        val id = widgets.createWidget(HomeWidget::class.java, R.layout.widget_blue_light)
        HomeWidget.updateTheme(app, 3)
        // Runs anything posted to the main looper by updateTheme before the view is read.
        shadowOf(Looper.getMainLooper()).idle()
        // widget_green_dark's background
        assertEquals(0xFF1E4620.toInt(), (widgets.getViewFor(id).background as ColorDrawable).color)
    }
}

