/*
 * Drives the organise screens of HomeActivity under Robolectric against the database that
 * DatabaseModule builds. Each test starts from empty tables and inserts its notes through the item
 * repository. It then opens one navigation destination, binds that fragment's view to its
 * generated binding, and clicks through the screen. `idleUntil` waits on the main looper for each
 * expected state, and the test finally checks both the views and the rows left in the database.
 * `open` sets `activity`, so `open` must run before `confirmDialog`, which reads it.
 */
package pl.weldevo.notepad.features

import pl.weldevo.notepad.awaitStart
import android.os.Looper
import pl.weldevo.notepad.awaitMain
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.ItemRepositoryImpl
import app.ui.binding.CustomAlertBinding
import app.ui.binding.FragmentCalendarBinding
import app.ui.binding.FragmentReminderManagerBinding
import app.ui.binding.FragmentWidgetBinding
import app.ui.binding.InactiveNotesFragmentBinding
import app.ui.binding.ItemWidgetBinding
import app.ui.binding.SearchFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.home.HomeActivity

/**
 * The search, calendar, reminder, archive, trash and widget screens in the app's activity, over
 * the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class OrganiseScreensTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One database per test instance; the counts the screens must reach assume the activity reads
     * the notes inserted through `items` below.
     */
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    /**
     * Set only by `open`, so `confirmDialog` called before `open` throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: HomeActivity

    /**
     * Blocks the test thread on the IO dispatcher for the repository's suspend calls, so database
     * work stays off the main looper that Robolectric runs by hand; returns the block's result.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Clearing every table before each test makes the adapter counts below depend only on that
     * test's own inserts.
     */
    @Before
    fun setUp() = io { database.clearAllTables() }

    /**
     * Every note is inserted as an item first, then moved with the repository's archive or trash
     * call when asked; e.g. `insert("first", NoteState.Deleted())` inserts and then calls
     * `trashItemsByIds(listOf(id))`. Title and body both carry the text, and the new row id is
     * returned.
     */
    private fun insert(title: String, state: NoteState = NoteState.Active(), whenToRemind: Long = 0L) = io {
        val id = items.insertItem(Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, whenToRemind = whenToRemind))
        when (state) {
            is NoteState.Archived -> items.archiveItems(listOf(id))
            is NoteState.Deleted -> items.trashItemsByIds(listOf(id))
            else -> Unit
        }
        id
    }

    /**
     * Every wait in these tests goes through `awaitMain` with one 5_000 limit; the message lambda
     * only builds the failure text.
     */
    private fun idleUntil(condition: () -> Boolean) = awaitMain(5_000, { "the screen never got there" }) { condition() }

    /**
     * `setup()` takes the activity through create, start and resume. `first` throws
     * NoSuchElementException if no NavHostFragment was added, and `!!` throws if navigation left
     * no primary fragment.
     */
    private fun open(destination: Int): Fragment {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.awaitStart()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        host.navController.navigate(destination)
        // Navigation commits its fragment transaction through the main looper; without draining
        // it, the primary navigation fragment could still be the previous destination.
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so `getChildAt` and
     * `findViewHolderForAdapterPosition` would return null without this. Width is fixed at 1080
     * and height defaults to 1920; the widget test passes 20_000 so all ten theme rows fit.
     */
    private fun RecyclerView.layOut(height: Int = 1920) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /**
     * Waits for any DialogFragment on the activity, then clicks the positive button through
     * CustomAlertBinding, so the dialog's view must use that layout or `bind` fails.
     */
    private fun confirmDialog() {
        idleUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        CustomAlertBinding.bind(dialog.requireView()).alertPositiveBtn.performClick()
    }

    @Test
    fun archiveRestoresAChosenNote() {
        val id = insert("archived note", NoteState.Archived())
        insert("active note")
        val binding = InactiveNotesFragmentBinding.bind(open(R.id.fragment_archive).requireView())
        // Only the archived note is listed; the active one inserted beside it must not appear in
        // the archive.
        idleUntil { binding.notesRecyclerView.adapter?.itemCount == 1 }
        binding.notesRecyclerView.layOut()
        assertEquals(context.getString(R.string.archive_title), binding.toolbar.label.text.toString())

        // Side menu, then select mode, then the first row; the select toolbar's title shows the
        // count of chosen notes, here "1".
        binding.toolbar.moreBtn.performClick()
        idleUntil { binding.sideMenu.visibility == View.VISIBLE }
        binding.selectNotes.performClick()
        idleUntil { binding.selectToolbar.root.visibility == View.VISIBLE }
        binding.notesRecyclerView.getChildAt(0).performClick()
        idleUntil { binding.selectToolbar.toolbarTitle.text.toString() == "1" }
        // Restore asks for confirmation first; only the positive answer restores.
        binding.selectToolbar.restoreBtn.performClick()
        confirmDialog()

        idleUntil { binding.notesRecyclerView.adapter?.itemCount == 0 }
        // Restoring writes the Active state back to the stored row, not just the list.
        assertEquals(NoteState.Active(), io { items.getItemById(id) }?.state)
        assertEquals(View.VISIBLE, binding.emptyText.visibility)
    }

    @Test
    fun trashDeletesAllNotesForGood() {
        val first = insert("first", NoteState.Deleted())
        val second = insert("second", NoteState.Deleted())
        val binding = InactiveNotesFragmentBinding.bind(open(R.id.fragment_trash).requireView())
        idleUntil { binding.notesRecyclerView.adapter?.itemCount == 2 }
        assertEquals(context.getString(R.string.trash_title), binding.toolbar.label.text.toString())

        binding.toolbar.moreBtn.performClick()
        idleUntil { binding.sideMenu.visibility == View.VISIBLE }
        // Select all picks both trashed notes, so the title reads "2" before delete.
        binding.selectAll.performClick()
        idleUntil { binding.selectToolbar.toolbarTitle.text.toString() == "2" }
        binding.selectToolbar.deleteBtn.performClick()
        confirmDialog()

        idleUntil { binding.notesRecyclerView.adapter?.itemCount == 0 }
        // Deleting from the trash removes the rows: `getItemById` returns null for both ids.
        assertNull(io { items.getItemById(first) })
        assertNull(io { items.getItemById(second) })
    }

    @Test
    fun searchFindsNotesByText() {
        insert("shopping list")
        insert("holiday plans")
        val binding = SearchFragmentBinding.bind(open(R.id.searchFragment).requireView())
        assertEquals(View.VISIBLE, binding.types.root.visibility)

        // "shop" is found only in "shopping list", so exactly one result is listed.
        binding.searchBar.setText("shop")
        idleUntil { binding.searchResults.visibility == View.VISIBLE }
        assertEquals(1, binding.searchResults.adapter?.itemCount)

        // A query with no match shows the no-results title, which quotes the query, and hides the
        // result list.
        binding.searchBar.setText("nothing like it")
        idleUntil { binding.noResultsTitle.visibility == View.VISIBLE }
        assertTrue(binding.noResultsTitle.text.contains("nothing like it"))
        assertEquals(View.GONE, binding.searchResults.visibility)
    }

    @Test
    fun reminderManagerListsUpcomingReminders() {
        // 86_400_000 ms is 24 hours, so the reminder lies a day ahead of now and counts as
        // upcoming.
        insert("call the bank", whenToRemind = System.currentTimeMillis() + 86_400_000L)
        // This layout uses data binding, so the binding comes from DataBindingUtil; `!!` fails if
        // the view was not inflated through it.
        val binding = DataBindingUtil.getBinding<FragmentReminderManagerBinding>(open(R.id.reminderManagerFragment).requireView())!!
        idleUntil { binding.viewPager.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.noContentTv.visibility)
        assertEquals(context.getString(R.string.reminder_manager_upcoming), binding.tabLayout.getTabAt(0)!!.text)
        assertEquals(context.getString(R.string.reminder_manager_title), binding.headerBinding.title.text.toString())
    }

    @Test
    fun calendarListsTodaysNotes() {
        insert("made today")
        val binding = DataBindingUtil.getBinding<FragmentCalendarBinding>(open(R.id.calendarFragment).requireView())!!
        // The calendar, the notes header and the note.
        idleUntil { binding.dayList.adapter?.itemCount == 3 }
        // The add-event button opens the expanded FAB menu.
        binding.addEventButton.performClick()
        idleUntil { binding.expandedFab.menu.visibility == View.VISIBLE }
    }

    @Test
    fun widgetPickerChoosesATheme() {
        val binding = DataBindingUtil.getBinding<FragmentWidgetBinding>(open(R.id.widgetFragment).requireView())!!
        // No rows are inserted; the picker always lists its ten themes.
        idleUntil { binding.recyclerView.adapter?.itemCount == 10 }
        binding.recyclerView.layOut(20_000)
        // Themes in the picker's order: 0, 4, 8, 6, 2, ...; theme 2 is free.
        fun item(position: Int) = ItemWidgetBinding.bind(binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        // Position 0 starts selected, and position 1 shows a lock.
        assertEquals(View.VISIBLE, item(0).selector.visibility)
        assertEquals(View.VISIBLE, item(1).lockedImage.visibility)
        // Position 4 holds theme 2, the free one, so clicking it changes the selection rather than
        // asking to unlock.
        item(4).root.performClick()
        // Lays the list out again inside the wait, so rows rebound after the click are measured
        // before their selectors are read.
        idleUntil {
            binding.recyclerView.layOut(20_000)
            item(4).selector.visibility == View.VISIBLE && item(0).selector.visibility == View.GONE
        }
    }
}
