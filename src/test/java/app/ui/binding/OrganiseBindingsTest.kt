/*
 * Inflates each binding under Robolectric with the app's light theme and asserts that nested and
 * child views resolve. A missing id or an unexpected view class fails either the inflate or the
 * lookup. Three screens also run executePendingBindings and compare a header title with its string
 * resource, which exercises the data-binding expressions in those layouts.
 */
package app.ui.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.weldevo.notepad.R

/**
 * The layouts of the search, reminder, calendar, archive / trash and widget screens hold every
 * view their binding classes look up, of the classes they declare.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrganiseBindingsTest {

    /**
     * Wrapping the application in NotepadTheme_Light lets theme attributes used by the layouts
     * resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NotepadTheme_Light)
    private val inflater = LayoutInflater.from(context)
    /**
     * Serves only as the parent for layout params; with attachToRoot false, no inflated view is
     * added to it.
     */
    private val parent = FrameLayout(context)

    @Test
    fun searchLayouts() {
        val search = SearchFragmentBinding.inflate(inflater, parent, false)
        assertNotNull(search.types.reminders)
        assertNotNull(search.tags.recyclerView)
        assertNotNull(search.categories.recyclerView)
        assertNotNull(search.filterElements.closeTypeBtn)
        // Assigning text to these included roots shows they inflate as text views, because
        // root.text is only writable on a text view binding.
        search.filterElements.category.root.text = "category"
        search.filterElements.tag.root.text = "tag"
        assertNotNull(SearchCategoryItemBinding.inflate(inflater, parent, false).root)
        assertNotNull(ItemSearchTagBinding.inflate(inflater, parent, false).root)
    }

    @Test
    fun reminderLayouts() {
        val item = ReminderItemBinding.inflate(inflater, parent, false)
        assertNotNull(item.noteTitle)
        assertNotNull(item.reminderBtn)
        assertNotNull(ReminderTabBinding.inflate(inflater, parent, false).root)
        val screen = FragmentReminderManagerBinding.inflate(inflater, parent, false)
        // executePendingBindings runs the layout's binding expressions at once instead of on the
        // next frame, so the header title is set before it is read.
        screen.executePendingBindings()
        assertEquals(context.getString(R.string.reminder_manager_title), screen.headerBinding.title.text.toString())
        assertNotNull(screen.viewPager)
        assertNotNull(screen.noContentTv)
    }

    @Test
    fun calendarLayouts() {
        // The calendar row must hold the week calendar view and the notes header its own root.
        assertNotNull(ItemCalendarBinding.inflate(inflater, parent, false).weekCalendarView)
        assertNotNull(CalendarNotesHeaderBinding.inflate(inflater, parent, false).root)
        val screen = FragmentCalendarBinding.inflate(inflater, parent, false)
        screen.executePendingBindings()
        assertEquals(context.getString(R.string.menu_calendar), screen.toolbar.label.text.toString())
        assertNotNull(screen.expandedFab.note)
        assertNotNull(screen.expandedFabBkg.root)
        assertNotNull(screen.dayList)
    }

    @Test
    fun archiveTrashAndWidgetLayouts() {
        // One layout serves both the archive and the trash screens, with a selection toolbar and a
        // normal toolbar.
        val notes = InactiveNotesFragmentBinding.inflate(inflater, parent, false)
        assertNotNull(notes.selectToolbar.restoreBtn)
        assertNotNull(notes.toolbar.moreBtn)
        assertNotNull(ItemWidgetBinding.inflate(inflater, parent, false).lockedImage)
        val widget = FragmentWidgetBinding.inflate(inflater, parent, false)
        widget.executePendingBindings()
        assertEquals(context.getString(R.string.customize_widget), widget.toolbar.titleText.text.toString())
        assertNotNull(widget.recyclerView)
    }
}
