/*
 * Tests the home list's view model over the real database, built from the same repositories and
 * use cases the app uses, with only reminders replaced by a no-op scheduler. Every test follows
 * the same path: it stores notes through the item repository, builds a view model, sends UiEvents,
 * and then waits until the published state matches. A check can also read the stored rows back or
 * change the sort-order preference directly. The repository and preferences helper are rebuilt in
 * setUp after the tables are cleared, so each test starts with an empty database and must call
 * viewModel() only after that.
 */
package pl.weldevo.notepad.features.home.viewModel

import pl.weldevo.notepad.setPremium
import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.category.usecase.GetCategoriesUseCase
import app.home.usecase.ArchiveNotesUseCase
import app.home.usecase.GetNotesByCategoryUseCase
import app.home.usecase.TrashNotesUseCase
import app.home.usecase.UpdateNotesCategoryPositionUseCase
import app.home.usecase.UpdateNotesDefaultPositionUseCase
import app.navigation.NoteAction
import app.notes.usecase.UpdateNoteUseCase
import app.premium.prefs.PremiumPreferences
import app.repository.ItemRepositoryImpl
import app.sharedprefs.SharedPreferencesHelper
import androidx.lifecycle.SavedStateHandle
import categoryusecase.GetSortOrderUseCase
import categoryusecase.ObserveSortOrderUseCase
import categoryusecase.SetSortOrderUseCase
import category.repository.CategoryRepositoryImpl
import homeusecase.ObserveNotesCountUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import notepad.ui.state.UiEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.core.database.NotepadDatabase
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached
import pl.weldevo.notepad.features.home.HomeFragmentActions
import reminder.ReminderScheduler
import selection.NoteSelectionModelImpl
import settingsdata.SettingsRepositoryImpl
import usecase.GetNotesLayoutUseCase

/**
 * The home list over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * Acts as the factory for the database and each DAO, so the view model's repositories and the
     * test's own reads all work against one database.
     */
    private val module = DatabaseModule()
    /**
     * Assigned in setUp, after the database has been created and all its tables cleared.
     */
    private lateinit var database: NotepadDatabase
    private lateinit var items: ItemRepositoryImpl
    /**
     * The same helper backs the get, observe and set sort-order use cases, so a sort order written
     * here by the test reaches the view model through ObserveSortOrderUseCase.
     */
    private lateinit var appPreferences: SharedPreferencesHelper

    // Reminders need the alarm receiver of the running app; the list only asks to cancel them.
    private val reminders = object : ReminderScheduler {
        // Every call does nothing, so archiving or trashing in these tests changes only the stored
        // note state.
        override fun schedule(item: Item) = Unit
        override fun cancel(item: Item) = Unit
        override fun cancelById(id: Long) = Unit
        override fun cancelNote(item: NoteDisplayable) = Unit
    }

    /**
     * Runs blocking on Dispatchers.IO so the clear and the setup happen off the thread the test
     * runs on, and are done before any test body starts.
     */
    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        database = module.provideNotepadDatabase(context)
        database.clearAllTables()
        items = ItemRepositoryImpl(context, module.provideItemDao(database))
        appPreferences = SharedPreferencesHelper(context)
    }

    /**
     * Turns premium off after each test, so a test that enables it does not leave it on for the
     * next one.
     */
    @After
    fun tearDown() = setPremium(false)

    /**
     * Every item use case shares `items`, so notes the test stores or changes show up in this view
     * model's list. The arguments are positional, so their order must follow the constructor's.
     */
    private fun viewModel(): HomeViewModel {
        val context = RuntimeEnvironment.getApplication()
        val premium = PremiumPreferences(context)
        return HomeViewModel(
            SavedStateHandle(),
            analytics.AnalyticsTrackerImpl(),
            TrashNotesUseCase(items, reminders),
            ArchiveNotesUseCase(items, reminders),
            UpdateNoteUseCase(items),
            GetCategoriesUseCase(CategoryRepositoryImpl(module.provideCategoryDao(database))),
            GetNotesLayoutUseCase(SettingsRepositoryImpl(module.providePreferencesDao(database))),
            GetNotesByCategoryUseCase(items),
            ObserveNotesCountUseCase(items),
            UpdateNotesDefaultPositionUseCase(items),
            UpdateNotesCategoryPositionUseCase(items),
            NoteSelectionModelImpl(),
            GetSortOrderUseCase(appPreferences),
            ObserveSortOrderUseCase(appPreferences),
            SetSortOrderUseCase(appPreferences),
            premiumusecase.IsPremiumUseCase(premium),
            premiumusecase.GetPremiumOfferUseCase(premium),
            premiumusecase.ObservePremiumUseCase(premium),
        )
    }

    /**
     * The defaults give position 0, creation time 0 and no category. For example, note("plain")
     * gives a body of "<p>plain</p>" and background colour 1.
     */
    private fun note(title: String, position: Int = 0, created: Long = 0L, categoryId: Long? = null) =
        Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, position = position,
            createTimeMs = created, categoryId = categoryId)

    /**
     * Returns the new row id, which later tests pass to findItemById.
     */
    private fun insert(item: Item): Long = runBlocking(Dispatchers.IO) { items.insertItem(item) }

    /**
     * Fails with the last published state if the condition has not held within the 5_000 limit.
     */
    private fun awaitUntil(viewModel: HomeViewModel, condition: (HomeViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: ${viewModel.state}" }) { condition(viewModel) }

    /**
     * Keeps the order of state.items, so comparing the result to a list checks the order of the
     * notes too.
     */
    private fun HomeViewModel.titles() = state.items.map { it.title }

    /**
     * Of the five notes stored here, only the active ones that are not hidden may appear: "plain"
     * and "work". The archived, trashed and hidden notes never show.
     */
    @Test
    fun showsOnlyActiveNotesOfTheChosenCategory() {
        // The insert returns the new category id, and the "work" note uses that id as its
        // categoryId.
        val work = runBlocking(Dispatchers.IO) { module.provideCategoryDao(database).insert(CategoryCached(position = 1, title = "Work")) }
        insert(note("plain", position = 0))
        insert(note("work", position = 1, categoryId = work))
        // The note is stored first and then archived through the same repository. The second line
        // trashes its note the same way.
        items.run { runBlocking(Dispatchers.IO) { archiveItems(listOf(insertItem(note("archived")))) } }
        items.run { runBlocking(Dispatchers.IO) { trashItemsByIds(listOf(insertItem(note("trashed")))) } }
        insert(note("hidden").copy(isHidden = true))

        val viewModel = viewModel()
        awaitUntil(viewModel) { it.titles() == listOf("plain", "work") }

        // The chip is taken from the view model's own category list, so the event carries the
        // object the screen would send.
        val workChip = viewModel.state.categories.first { it.title == "Work" }
        viewModel.sendEvent(UiEvent.OpenCategory(workChip))
        awaitUntil(viewModel) { it.titles() == listOf("work") }
        assertTrue(viewModel.state.categories.first { it.title == "Work" }.isSelected)
    }

    /**
     * Creation times 100, 300 and 200 differ from the positions 0, 1 and 2, so the two orders give
     * different lists. By position the list reads first, second, third. Newest first, it reads
     * second (300), third (200), first (100).
     */
    @Test
    fun followsTheSortOrder() {
        insert(note("first", position = 0, created = 100))
        insert(note("second", position = 1, created = 300))
        insert(note("third", position = 2, created = 200))
        val viewModel = viewModel()
        awaitUntil(viewModel) { it.titles() == listOf("first", "second", "third") }

        // The preference is written directly, and the view model sees it only through its observed
        // sort order.
        appPreferences.setSortOrder(SharedPreferencesHelper.SORT_NEWEST_FIRST)
        awaitUntil(viewModel) { it.titles() == listOf("second", "third", "first") }

        // Dragging a note puts the list back in its own order and stores it.
        viewModel.sendEvent(UiEvent.RangeSelected(0, 2))
        viewModel.sendEvent(UiEvent.ArchiveClicked)
        // All three conditions are awaited together because they may arrive at different moments.
        // Moving index 0 to index 2 of [second, third, first] gives [third, first, second]. The
        // sort order must also go back to by-position, and the stored positions, read back, must
        // give the same order as the screen.
        awaitUntil(viewModel) {
            it.titles() == listOf("third", "first", "second") &&
                appPreferences.getSortOrder() == SharedPreferencesHelper.SORT_BY_POSITION &&
                runBlocking(Dispatchers.IO) { items.getAllItems() }.sortedBy { note -> note.position }.map { note -> note.title } == it.titles()
        }
    }

    @Test
    fun selectedNotesGoToArchiveAndTrashAndUndoBringsThemBack() {
        val kept = insert(note("kept", position = 0))
        val moved = insert(note("moved", position = 1))
        val viewModel = viewModel()
        awaitUntil(viewModel) { it.titles() == listOf("kept", "moved") }

        // Each pass pairs a button event with the state the "moved" note must be stored in
        // afterwards: Archived for the first pass, Deleted for the second.
        for ((button, state) in listOf(UiEvent.ThemeClicked to NoteState.Archived(), UiEvent.SortClicked to NoteState.Deleted())) {
            viewModel.sendEvent(UiEvent.SelectionModeChanged(true))
            viewModel.sendEvent(UiEvent.NoteClicked(viewModel.state.items.first { it.title == "moved" }))
            // Waits for the selection to register before sending the button, otherwise the action
            // could run with nothing selected.
            awaitUntil(viewModel) { it.state.selectedItemsCount == 1 }
            viewModel.sendEvent(button)
            awaitUntil(viewModel) { it.titles() == listOf("kept") && it.state.navEvent is NoteAction.ShowUndo }
            // Reads the stored row, so the check covers the database and not just the list on
            // screen.
            assertEquals(state, runBlocking(Dispatchers.IO) { items.findItemById(moved).state })
            assertEquals(false, viewModel.state.isSelectingNotes)

            (viewModel.state.navEvent as NoteAction.ShowUndo).onAccept()
            // After undo, the note is back in its place after "kept", which is what makes the
            // second pass start from the same list.
            awaitUntil(viewModel) { it.titles() == listOf("kept", "moved") }
        }
        // The unselected note stays Active through both passes.
        assertEquals(NoteState.Active(), runBlocking(Dispatchers.IO) { items.findItemById(kept).state })
    }

    @Test
    fun lockedNotesAndPremiumEntriesAskFirst() {
        insert(note("open"))
        insert(note("locked", position = 1).copy(isLockedByUser = true))
        val viewModel = viewModel()
        // Only the count is awaited here, because the test then picks each note by title.
        awaitUntil(viewModel) { it.state.items.size == 2 }

        // A note with isLockedByUser set must ask for the PIN instead of opening. The unlocked
        // note opens the editor straight away.
        viewModel.sendEvent(UiEvent.NoteClicked(viewModel.state.items.first { it.title == "locked" }))
        awaitUntil(viewModel) { it.state.navEvent is NoteAction.ShowPinForArrow }
        viewModel.sendEvent(UiEvent.NoteClicked(viewModel.state.items.first { it.title == "open" }))
        awaitUntil(viewModel) { it.state.navEvent is NoteAction.OpenEditor }

        // The primary action asks for confirmation before going to the hidden notes.
        viewModel.sendEvent(UiEvent.PrimaryActionClicked)
        awaitUntil(viewModel) { it.state.navEvent == NoteAction.ShowConfirmDialog(HomeFragmentActions.ToHiddenNotes) }
        // Without premium the reward button leads to the premium offer.
        viewModel.sendEvent(UiEvent.PremiumClicked)
        awaitUntil(viewModel) { it.state.navEvent == NoteAction.OpenFeature }

        // Premium reaches the view model through ObservePremiumUseCase, so the test waits for
        // noAds before relying on the new status.
        setPremium(true)
        awaitUntil(viewModel) { it.state.noAds }
        viewModel.sendEvent(UiEvent.SecondaryActionClicked)
        awaitUntil(viewModel) { it.state.navEvent == NoteAction.ShowPinFor(HomeFragmentActions.ToCategoryManager) }
    }
}
