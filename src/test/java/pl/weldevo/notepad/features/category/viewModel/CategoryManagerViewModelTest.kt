/*
 * Tests CategoryManagerViewModel over the real Room database with the use cases the app builds it
 * from. Events go in through sendEvent, and results are read from the list's titles and note
 * counts and from navEvent, polled with awaitMain; some outcomes are also checked directly in the
 * repositories. The reminder scheduler records the ids it is asked to cancel, so the tests can
 * check which notes deleting a category trashed. setUp leaves an empty database with one default
 * Preferences row before every test.
 */
package pl.weldevo.notepad.features.category.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.category.usecase.DeleteCategoryItemUseCase
import app.category.usecase.GetAssignmentStatsUseCase
import app.category.usecase.GetCategoriesUseCase
import app.category.usecase.GetCategoryItemIdsUseCase
import app.category.usecase.IsPinSetUseCase
import app.category.usecase.RemoveItemsCategoryAssignmentUseCase
import app.category.usecase.RenameCategoryItemUseCase
import app.category.usecase.RestoreCategoryItemUseCase
import app.category2.CategoryEvent
import app.navigation.NoteAction
import app.notes.usecase.AddCategoryUseCase
import app.notes.usecase.DeleteNoteByIdUseCase
import app.repository.ItemRepositoryImpl
import category.repository.CategoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.domain.model.Category
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import reminder.ReminderScheduler
import usecase.SetCategoryLockUseCase
import usecase.UpdateItemsPositionsUseCase

/**
 * The category manager over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryManagerViewModelTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val preferences = module.providePreferencesDao(database)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val categories = CategoryRepositoryImpl(module.provideCategoryDao(database))
    /**
     * Ids passed to cancelById, in call order.
     */
    private val cancelled = mutableListOf<Long>()

    private val reminders = object : ReminderScheduler {
        override fun schedule(item: Item) = Unit
        override fun cancel(item: Item) = Unit
        override fun cancelById(id: Long) { cancelled += id }
        override fun cancelNote(item: NoteDisplayable) = Unit
    }

    @Before
    fun setUp() = io { database.clearAllTables(); preferences.insertPreferences(Preferences()); Unit }

    /**
     * Room rejects queries on the main thread by default, so database work blocks here on
     * Dispatchers.IO and returns the block's result.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * AdsStateChanged is sent right after construction, so the premium flag is known before the
     * first event; noAds true is the premium case.
     */
    private fun viewModel(noAds: Boolean = false) = CategoryManagerViewModel(
        GetCategoriesUseCase(categories),
        AddCategoryUseCase(categories),
        DeleteCategoryItemUseCase(categories),
        RenameCategoryItemUseCase(categories),
        SetCategoryLockUseCase(categories),
        UpdateItemsPositionsUseCase(categories),
        GetAssignmentStatsUseCase(items),
        RemoveItemsCategoryAssignmentUseCase(items),
        IsPinSetUseCase(preferences),
        RestoreCategoryItemUseCase(categories, items),
        GetCategoryItemIdsUseCase(items),
        DeleteNoteByIdUseCase(items, reminders),
    ).apply { sendEvent(CategoryEvent.AdsStateChanged(noAds)) }

    private fun CategoryManagerViewModel.await(condition: (CategoryManagerViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    // Each category as "title=count", in the list's order; the default one is "".
    private fun CategoryManagerViewModel.counts() = state.items.map { "${it.title}=${it.size}" }

    /**
     * A null categoryId inserts the note with no category; an Int id is widened to the Long the
     * item stores.
     */
    private fun note(categoryId: Int?) =
        io { items.insertItem(Item(title = "n", note = Note("<p>n</p>"), backgroundColor = 1, categoryId = categoryId?.toLong())) }

    /**
     * Takes the first list entry with the title and throws if none has it.
     */
    private fun CategoryManagerViewModel.id(title: String) = state.items.first { it.title == title }.id

    /**
     * The note's state paired with its category id, read back from the database.
     */
    private fun state(id: Long) = io { items.findItemById(id) }.let { it.state to it.categoryId }

    @Test
    fun addsRenamesDeletesAndRestoresCategories() {
        val viewModel = viewModel()
        // A fresh database lists only the default category, with no notes.
        viewModel.await { it.counts() == listOf("=0") }
        viewModel.sendEvent(CategoryEvent.AddNewCategory("Work"))
        viewModel.await { it.counts() == listOf("=0", "Work=0") }
        val work = viewModel.id("Work")
        val kept = note(work)
        val trashed = note(work)
        note(null)
        viewModel.sendEvent(CategoryEvent.RenameCategory(work, "Job"))
        // The default entry counts all three notes, including the two in Job, and the rename shows
        // the new title with its count.
        viewModel.await { it.counts() == listOf("=3", "Job=2") }

        // Deleting with the notes trashes them; undo brings back the category and its notes.
        viewModel.sendEvent(CategoryEvent.DeleteCategory(work.toLong(), removeNotes = true))
        viewModel.await { it.counts() == listOf("=1") && it.state.navEvent is NoteAction.RestoreCategory }
        // The trashed note is marked Deleted and has lost its category.
        assertEquals(NoteState.Deleted() to null, state(trashed))
        // Both notes of the category were trashed, so reminders were cancelled for both, in the
        // order they were inserted.
        assertEquals(listOf(kept, trashed), cancelled)
        // The RestoreCategory navigation event holds what undo needs and is sent back as it is.
        viewModel.sendEvent(CategoryEvent.RestoreCategory(viewModel.state.navEvent as NoteAction.RestoreCategory))
        viewModel.await { it.counts() == listOf("=3", "Job=2") }
        // After undo the note is active again under the same category id.
        assertEquals(NoteState.Active() to work.toLong(), state(trashed))

        // Deleting without the notes leaves them in the list, with no category.
        viewModel.sendEvent(CategoryEvent.DeleteCategory(work.toLong(), removeNotes = false))
        viewModel.await { it.counts() == listOf("=3") }
        // The kept note stays active but now has no category.
        assertEquals(NoteState.Active() to null, state(kept))
    }

    @Test
    fun locksNeedPremiumAndAPinAndOrderIsKept() {
        // insertCategory returns a Long id; category events take an Int.
        val work = io { categories.insertCategory(Category(0, 1, "Work")) }.toInt()
        io { categories.insertCategory(Category(0, 2, "Home")) }
        note(work)
        note(null)
        val free = viewModel()
        free.await { it.counts() == listOf("=2", "Work=1", "Home=0") }
        free.sendEvent(CategoryEvent.SetCategoryLock(work, true))
        // Without premium a lock request only navigates to the premium offer with the
        // category-lock message.
        free.await { it.state.navEvent == NoteAction.Premium(R.string.premium_info_category_lock) }

        val premium = viewModel(noAds = true)
        premium.await { it.counts().size == 3 }
        // Refresh is answered with a Dismiss navigation event.
        premium.sendEvent(CategoryEvent.Refresh)
        premium.await { it.state.navEvent == NoteAction.Dismiss }
        premium.sendEvent(CategoryEvent.SetCategoryLock(work, true))
        // With premium but no PIN the request ends in EmptyEvent and the lock is not stored, as
        // the next check reads from the repository.
        premium.await { it.state.navEvent == NoteAction.EmptyEvent }
        assertEquals(false, io { categories.getAllCategories() }.first { it.id == work }.isLocked)
        io { preferences.setCode("1234") }
        // Once a code is stored, the same request locks the category.
        premium.sendEvent(CategoryEvent.SetCategoryLock(work, true))
        // A locked category's notes leave the default category's count.
        premium.await { it.counts() == listOf("=1", "Work=1", "Home=0") && it.state.items[1].isLocked }

        // The new order holds every listed id, the default entry's too, reversed.
        premium.sendEvent(CategoryEvent.PositionChanged(premium.state.items.map { it.id }.reversed()))
        // The list follows the new order with the default entry last, and dragging is allowed.
        premium.await { it.counts() == listOf("Home=0", "Work=1", "=1") && it.state.canDrag }
    }
}
