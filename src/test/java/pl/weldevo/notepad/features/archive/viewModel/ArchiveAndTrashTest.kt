/*
 * Runs the archive and trash view models over the app's real database, with a reminder scheduler
 * that does nothing. Notes are seeded through the repository and moved into the archive or the
 * trash before the view model is built. A test puts one note into selection, sends an event to act
 * on it, and then checks both the listed titles and the stored state of that note. Notes without a
 * stored row read as null, which is how a permanent delete is confirmed.
 */
package pl.weldevo.notepad.features.archive.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.home.usecase.DeleteNotesUseCase
import app.home.usecase.TrashNotesUseCase
import app.navigation.NoteAction
import app.notes.usecase.RestoreItemsUseCase
import app.repository.ItemRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import notes.ui.NotesEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.home.HomeFragmentActions
import pl.weldevo.notepad.features.trash.viewModel.TrashViewModel
import reminder.ReminderScheduler
import selection.NoteSelectionModelImpl
import settingsdata.SettingsRepositoryImpl
import trashusecase.ObserveTrashedNotesUseCase
import usecase.GetNotesLayoutUseCase
import usecase2.ArchiveNotesByIdUseCase
import usecase2.GetAllItemsUseCase

/**
 * The archive and the trash over the real database, as the app builds them.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveAndTrashTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The database and the repository are built once per test instance, and setup empties the
     * tables before each test.
     */
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    /**
     * Both view models read the notes layout from the real settings stored in the database.
     */
    private val layout = GetNotesLayoutUseCase(SettingsRepositoryImpl(module.providePreferencesDao(database)))

    /**
     * Reminder calls are accepted and ignored, since these screens are checked only for note
     * state.
     */
    private val reminders = object : ReminderScheduler {
        override fun schedule(item: Item) = Unit
        override fun cancel(item: Item) = Unit
        override fun cancelById(id: Long) = Unit
        override fun cancelNote(item: NoteDisplayable) = Unit
    }

    @Before
    fun setUp() = io { database.clearAllTables() }

    /**
     * Room needs its queries off the main thread, so the helper runs the block on the IO
     * dispatcher and blocks until it returns.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Only the source of notes differs between the two screens: the archive lists all items, the
     * trash watches the trashed ones.
     */
    private fun archive() = ArchiveViewModel(
        NoteSelectionModelImpl(), TrashNotesUseCase(items, reminders), DeleteNotesUseCase(items, reminders),
        RestoreItemsUseCase(items), GetAllItemsUseCase(items), ArchiveNotesByIdUseCase(items, reminders), layout,
    )

    private fun trash() = TrashViewModel(
        NoteSelectionModelImpl(), TrashNotesUseCase(items, reminders), DeleteNotesUseCase(items, reminders),
        RestoreItemsUseCase(items), ObserveTrashedNotesUseCase(items), ArchiveNotesByIdUseCase(items, reminders), layout,
    )

    private fun insert(title: String, state: NoteState, locked: Boolean = false) = io {
        // Every note is first inserted as active, then moved by id when the requested state calls
        // for it, and the new id is returned.
        val id = items.insertItem(Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1, isLockedByUser = locked))
        when (state) {
            is NoteState.Archived -> items.archiveItems(listOf(id))
            is NoteState.Deleted -> items.trashItemsByIds(listOf(id))
            else -> Unit
        }
        id
    }

    /**
     * Polls for up to 5,000 ms and puts the whole screen state into the failure message.
     */
    private fun BaseArchiveViewModel.await(condition: (BaseArchiveViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    private fun BaseArchiveViewModel.titles() = state.items.map { it.title }

    // Starts a selection of the note, then runs the operation behind the event.
    private fun BaseArchiveViewModel.onSelected(title: String, event: NotesEvent) {
        sendEvent(NotesEvent.Sort)
        // Looks the note up by title in the current list and throws if no listed note has that
        // title.
        sendEvent(NotesEvent.NoteSelected(state.items.first { it.title == title }))
        // The follow-up event is sent only after the selection holds exactly one note, so it acts
        // on that note alone.
        await { it.state.selectedItemsCount == 1 }
        sendEvent(event)
    }

    /**
     * Null means the row no longer exists.
     */
    private fun stateOf(id: Long) = io { items.getItemById(id) }?.state

    @Test
    fun archiveTrashesWithUndoRestoresAndDeletes() {
        val kept = insert("kept", NoteState.Archived())
        val moved = insert("moved", NoteState.Archived())
        insert("active", NoteState.Active())
        val viewModel = archive()
        // Once Lock has been sent, the list is expected to show the archived notes only, in insert
        // order.
        viewModel.sendEvent(NotesEvent.Lock)
        viewModel.await { it.titles() == listOf("kept", "moved") }

        // Export on the selected note moves it to the trash and offers an undo.
        viewModel.onSelected("moved", NotesEvent.Export)
        viewModel.await { it.titles() == listOf("kept") && it.state.navEvent is NoteAction.ShowUndo }
        assertEquals(NoteState.Deleted(), stateOf(moved))
        (viewModel.state.navEvent as NoteAction.ShowUndo).onAccept()
        viewModel.await { it.titles() == listOf("kept", "moved") }

        viewModel.onSelected("moved", NotesEvent.SelectAll)
        // SelectAll on the selected note restores it to active, so it leaves the archive, and
        // selection mode ends.
        viewModel.await { it.titles() == listOf("kept") && !it.state.isSelectingNotes }
        assertEquals(NoteState.Active(), stateOf(moved))

        viewModel.onSelected("kept", NotesEvent.Search)
        // Search on the last note deletes it for good: the list becomes empty and its row is gone.
        viewModel.await { it.titles().isEmpty() && it.state.isNoNotesVisible }
        assertNull(stateOf(kept))
    }

    @Test
    fun trashRestoresAndDeletesAndLockedNotesAskForThePin() {
        val back = insert("back", NoteState.Deleted())
        val gone = insert("gone", NoteState.Deleted(), locked = true)
        insert("archived", NoteState.Archived())
        val viewModel = trash()
        viewModel.sendEvent(NotesEvent.Lock)
        // Only trashed notes appear; the archived one is left out.
        viewModel.await { it.titles() == listOf("back", "gone") }

        // SelectAll restores the note, so it leaves the trash and is stored as active again.
        viewModel.onSelected("back", NotesEvent.SelectAll)
        viewModel.await { it.titles() == listOf("gone") }
        assertEquals(NoteState.Active(), stateOf(back))

        viewModel.onSelected("gone", NotesEvent.Search)
        // Deleting a locked note first asks for the PIN and does not remove it yet.
        viewModel.await { it.state.navEvent == NoteAction.ShowPinFor(HomeFragmentActions.ToHiddenNotes) }
        // Sending the PIN target back finishes the pending delete, so the list empties and the row
        // is gone.
        viewModel.sendEvent(NotesEvent.TypeSelected(HomeFragmentActions.ToHiddenNotes))
        viewModel.await { it.titles().isEmpty() }
        assertNull(stateOf(gone))
    }
}
