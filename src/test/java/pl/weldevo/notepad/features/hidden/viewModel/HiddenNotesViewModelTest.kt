/*
 * Tests the hidden notes list and its explainer screen over the real Room database, with the use
 * cases the app builds them from. Notes are inserted with or without a hidden position; the list
 * view model must show only hidden notes that are not trashed, sorted by that position, and write
 * a changed order back to the database. The explainer view model is checked through the shared
 * preferences flag it sets. setUp empties the tables before every test, and each check polls with
 * awaitMain because results arrive asynchronously.
 */
package pl.weldevo.notepad.features.hidden.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.repository.ItemRepositoryImpl
import app.sharedprefs.SharedPreferencesHelper
import displayusecase.SetHiddenInfoShownUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.Effect
import notedisplay.ListEvent
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import settingsdata.SettingsRepositoryImpl
import usecase.GetItemsUseCase
import usecase.GetNotesLayoutUseCase
import usecase.UpdateNotesHiddenPositionUseCase

/**
 * The hidden notes list and its explainer over the real database, as the app builds them.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenNotesViewModelTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))

    @Before
    fun setUp() = io { database.clearAllTables() }

    /**
     * Room rejects queries on the main thread by default, so database work blocks here on
     * Dispatchers.IO and returns the block's result.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun await(condition: () -> Boolean) = awaitMain(5_000, { "condition never met" }) { condition() }

    /**
     * A null hiddenPosition inserts a visible note with position 0; any number makes the note
     * hidden at that position.
     */
    private fun insert(title: String, hiddenPosition: Int? = null) = io {
        items.insertItem(Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1,
            isHidden = hiddenPosition != null, hiddenPosition = hiddenPosition ?: 0))
    }

    @Test
    fun listsOnlyHiddenNotesInTheirOrderAndStoresANewOrder() {
        insert("shown")
        insert("second", hiddenPosition = 1)
        insert("first", hiddenPosition = 0)
        // A hidden note that is then trashed; it must appear neither in the list nor in the order
        // check below.
        io { items.trashItemsByIds(listOf(insert("trashed", hiddenPosition = 2))) }
        val viewModel = HiddenNotesViewModel(GetItemsUseCase(items),
            GetNotesLayoutUseCase(SettingsRepositoryImpl(module.providePreferencesDao(database))), UpdateNotesHiddenPositionUseCase(items))
        // Sorted by hidden position rather than insert order, with the visible and trashed notes
        // left out.
        await { viewModel.state.items.map { it.title } == listOf("first", "second") }

        // Moves the first row to index 1; the stored order is checked only after Expand has also
        // been sent.
        viewModel.sendEvent(ListEvent.OnItemMoved(0, 1))
        viewModel.sendEvent(ListEvent.Expand)
        // Reads the order back from the database, leaving out the trashed note, which also carries
        // a hidden position.
        await { io { items.getAllItems() }.filter { it.isHidden && it.title != "trashed" }.sortedBy { it.hiddenPosition }.map { it.title } == listOf("second", "first") }
    }

    @Test
    fun theExplainerIsShownOnce() {
        val appPreferences = SharedPreferencesHelper(context)
        val viewModel = HiddenInfoViewModel(SetHiddenInfoShownUseCase(appPreferences))
        // Any effect event dismisses the explainer and records it as shown, so it is not offered
        // again.
        viewModel.sendEvent(Effect.None)
        await { viewModel.state.dismiss }
        assertTrue(appPreferences.isHiddenInfoShown())
    }
}
