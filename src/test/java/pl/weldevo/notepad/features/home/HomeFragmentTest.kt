/*
 * Robolectric UI tests that launch HomeActivity over the real Room database and drive its screens
 * by clicks, the adapter's move callbacks and back presses. The database is emptied before each
 * test and premium is cleared after each. start() inserts the notes first and only then launches
 * the activity, so the home list loads them. Screens are reached through the nav host's primary
 * navigation fragment and waited on through await. Views are checked by walking their TextViews
 * with texts().
 */
package pl.weldevo.notepad.features.home

import pl.weldevo.notepad.awaitStart
import pl.weldevo.notepad.setPremium
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.lock.repository.PinPrefsRepositoryImpl
import app.notes.list.ListNoteAdapter
import app.repository.ItemRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.weldevo.notepad.R
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached
import pl.weldevo.notepad.features.category.presentation.CategoryManagerFragment
import pl.weldevo.notepad.features.hidden.presentation.HiddenNotesFragment
import pl.weldevo.notepad.features.home.presentation.HomeFragment
import pl.weldevo.notepad.features.premium.presentation.BuyPremiumDialogFragment
import pl.weldevo.notepad.features.reward.presentation.RewardFragment
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel
import java.time.Duration

/**
 * The home screen as a user meets it from HomeActivity: selection by a long press, the category
 * chips after the category manager, the order a drag leaves, and the hidden notes behind the PIN.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    /**
     * Set by start(); current and prompt() must not be read before it.
     */
    private lateinit var host: NavHostFragment
    /**
     * Whichever fragment the nav host is showing now, or null.
     */
    private val current: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    @Before
    fun setUp() = io { database.clearAllTables() }

    @After
    fun tearDown() = setPremium(false)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls through awaitMain with a limit of 20_000; the message names the step that never came
     * true.
     */
    private fun await(what: String, condition: () -> Boolean) = awaitMain(20_000, { "never reached: $what" }) { condition() }

    /**
     * Waits until the shown fragment is an F and resumed, then returns it; F can be inferred from
     * the call's expected type.
     */
    private inline fun <reified F : Fragment> awaitScreen(): F {
        await(F::class.java.simpleName) { (current as? F)?.isResumed == true }
        return current as F
    }

    /**
     * Notes are stored before the activity is built so the first list load contains them; the
     * return type makes awaitScreen wait for HomeFragment.
     */
    private fun start(vararg notes: Item): HomeFragment {
        io { notes.forEach { items.insertItem(it) } }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        activity.awaitStart()
        return awaitScreen()
    }

    /**
     * The body is the title wrapped in a paragraph tag; categoryId null leaves the note out of any
     * category.
     */
    private fun note(title: String, position: Int = 0, categoryId: Long? = null) =
        Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, position = position, categoryId = categoryId)

    /**
     * Depth-first text of every TextView in this view's tree, itself included; a leaf that is not
     * a TextView adds nothing.
     */
    private fun View.texts(): List<String> = ((this as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

    /**
     * Only rows the RecyclerView has laid out are searched; waits until one shows the title and
     * returns the first such row.
     */
    private fun HomeFragment.noteView(title: String): View {
        val list = binding.notesRecyclerView
        await("$title in the list") { (0 until list.childCount).any { title in list.getChildAt(it).texts() } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { title in it.texts() }
    }

    /**
     * Read from the adapter rather than the views, so rows off screen count too, in adapter order.
     */
    private fun HomeFragment.shownTitles(): List<String> {
        val list = binding.notesRecyclerView.adapter as ListNoteAdapter
        return (0 until list.itemCount).map { (list.getItem(it) as NoteDisplayable).title }
    }

    /**
     * First laid-out chip whose tree shows the title; throws if none does.
     */
    private fun HomeFragment.chip(title: String) = with(binding.categoryRecyclerView) {
        (0 until childCount).map { getChildAt(it) }.first { title in it.texts() }
    }

    @Test
    fun aLongPressSelectsANoteAndTheToolbarArchivesIt() {
        val home = start(note("Keep", 0), note("Archive me", 1))
        home.noteView("Archive me").performLongClick()
        await("the selection toolbar") { home.binding.selectToolbar.root.isShown }
        // The selection title is the selected_count text followed by " 1" for one note.
        assertEquals(home.getString(R.string.selected_count) + " 1", home.binding.selectToolbar.toolbarTitle.text.toString())

        home.binding.selectToolbar.archiveBtn.performClick()
        // Both the stored state and the normal toolbar's return are awaited, since the selection
        // toolbar closes after the action.
        await("the note archived") {
            io { items.getAllItems() }.first { it.title == "Archive me" }.state == NoteState.Archived() &&
                home.binding.toolbar.root.isShown
        }
        // The rate dialog and the undo bar wait a moment before they show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        await("the list without it") { home.shownTitles() == listOf("Keep") }
    }

    @Test
    fun aCategoryAddedInTheManagerShowsAsAChipOnReturn() {
        start()
        // The category manager is opened directly through the nav controller.
        host.navController.navigate(R.id.categoryManagerFragment)
        val manager = awaitScreen<CategoryManagerFragment>()
        manager.binding.addCategoryBtn.performClick()
        // The add button's dialog is the latest one shown; its text field has the id value.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.value)!!.setText("Recipes")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("the category stored") { io { module.provideCategoryDao(database).getAllCategories() }.any { it.title == "Recipes" } }

        // Back leaves the manager, and home must show the new category on return.
        manager.requireActivity().onBackPressedDispatcher.onBackPressed()
        val home = awaitScreen<HomeFragment>()
        await("the chip") { "Recipes" in home.binding.categoryRecyclerView.texts() }
    }

    @Test
    fun aDragStoresTheOrderShownInAllNotesAndInACategory() {
        // The inserted id becomes the category of First and Second; Third has none.
        val work = io { module.provideCategoryDao(database).insert(CategoryCached(position = 1, title = "Work")) }
        val home = start(note("First", 0, work), note("Second", 1, work), note("Third", 2))
        await("three notes") { home.shownTitles() == listOf("First", "Second", "Third") }

        // What the list's ItemTouchHelper tells the adapter while a note is dragged and dropped.
        val adapter = home.binding.notesRecyclerView.adapter as touch.ItemMoveCallback
        // Moving position 1 to 0 puts Second above First; onDragEnd is what stores the order.
        adapter.onItemMoved(1, 0)
        adapter.onDragEnd()
        await("the order stored") {
            home.shownTitles() == listOf("Second", "First", "Third") &&
                io { items.getAllItems() }.sortedBy { it.position }.map { it.title } == listOf("Second", "First", "Third")
        }

        // A category keeps its own order and leaves the order of all notes as it was.
        await("the chips") { home.binding.categoryRecyclerView.texts().size >= 2 }
        // The chip that is not Work is taken as the all-notes chip, whatever its text.
        val all = home.binding.categoryRecyclerView.texts().first { it != "Work" }
        home.chip("Work").performClick()
        await("the category") { home.shownTitles() == listOf("Second", "First") }
        // Inside Work the same move puts First above Second again.
        adapter.onItemMoved(1, 0)
        adapter.onDragEnd()
        await("the category order stored") {
            // The category's order is stored in categoryPosition, separate from position.
            io { items.getAllItems() }.filter { it.categoryId == work }.sortedBy { it.categoryPosition }.map { it.title } == listOf("First", "Second")
        }
        home.chip(all).performClick()
        // Back in all notes, the order from the first drag is unchanged.
        await("all notes again") { home.shownTitles() == listOf("Second", "First", "Third") }
        home.chip("Work").performClick()
        await("the category again") { home.shownTitles() == listOf("First", "Second") }
    }

    @Test
    fun theHiddenNotesEntryListsTheHiddenNotesAfterThePin() {
        val home = start(note("Shopping"), note("Diary").copy(isHidden = true))
        val pins = PinPrefsRepositoryImpl(module.providePreferencesDao(database))
        // setPin runs inside the poll and is repeated until hasPinSet reports true.
        await("a PIN") { io { pins.setPin("1234"); pins.hasPinSet() } }
        // With premium the hidden-notes entry goes to the PIN screen rather than to the buy
        // prompt.
        setPremium(true)

        home.binding.selectNotes.performClick()
        val enterPin = awaitScreen<EnterPinFragment>()
        // The EnterPinViewModel held in the PIN fragment's own store.
        val pinScreen = ViewModelProvider(enterPin)[EnterPinViewModel::class.java]
        // Digits are typed only after the stored PIN has been read, so they are checked against
        // it.
        await("the stored PIN read") { pinScreen.currentState.currentPin == "1234" }
        with(enterPin.binding) { listOf(btnOne, btnTwo, btnThree, btnFour).forEach { it.performClick() } }

        val hidden = awaitScreen<HiddenNotesFragment>()
        await("the hidden note") { "Diary" in hidden.binding.notesRecyclerView.texts() }
        assertTrue("Shopping" !in hidden.binding.notesRecyclerView.texts())
    }

    /**
     * The newest buy-premium dialog fragment in the activity, or null when none was shown.
     */
    private fun prompt() = host.requireActivity().supportFragmentManager.fragments.filterIsInstance<BuyPremiumDialogFragment>().lastOrNull()

    @Test
    fun aSecondPremiumGateAfterTheRewardsScreenShowsItsPrompt() {
        val home = start()
        // Without premium, the side menu's Hidden notes asks to buy; its buy opens the rewards.
        home.binding.selectNotes.performClick()
        await("the hidden notes prompt") { prompt()?.dialog?.isShowing == true }
        // The prompt's buy card opens the rewards screen.
        prompt()!!.requireView().findViewById<View>(R.id.buy_premium_card).performClick()
        awaitScreen<RewardFragment>().requireActivity().onBackPressed()
        // Back home, the category manager asks too.
        awaitScreen<HomeFragment>().binding.selectAll.performClick()
        await("the category manager prompt") {
            // Matching the category manager's text makes sure this is the second prompt, not the
            // first one still found.
            prompt()?.dialog?.isShowing == true && home.getString(R.string.premium_info_category_manager) in prompt()!!.requireView().texts()
        }
    }
}
