/*
 * Drives the note editor's view model over the app's real database, as the app wires it, with only
 * the PDF writer, analytics and default background stubbed. Each test builds a view model from
 * saved-state arguments, waits until the editor has a note id and rows, then sends editor actions
 * and waits for the state or the stored row to change. Reading the stored note goes through the
 * same repository the view model writes to. Reminders go through the real alarm scheduler over
 * Robolectric's shadow alarm manager, so scheduled and cancelled alarms can be checked directly.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import analytics.AnalyticsTracker
import pl.weldevo.notepad.awaitMain
import android.app.AlarmManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.category.usecase.IsPinSetUseCase
import app.navigation.NoteAction
import app.notes.usecase.AddImageResourceUseCase
import app.notes.usecase.AddItemUseCase
import app.notes.usecase.DeleteNoteByIdUseCase
import app.notes.usecase.DeleteNoteUseCase
import app.notes.usecase.DeleteResourceUseCase
import app.notes.usecase.GetCategoriesUseCase
import app.notes.usecase.UpdateNoteUseCase
import app.premium.prefs.PremiumPreferences
import app.repository.ItemRepositoryImpl
import app.ui.base.UseCase
import app.usecase.GetItemAndResourcesUseCase
import category.repository.CategoryRepositoryImpl
import counter.CounterImpl
import editor.ChecklistItem
import editor.EditorAction
import editor.FontSelectorItem
import editor.NoteHeaderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfexport.PdfGenerator
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.core.database.NotepadDatabase
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.addEditNote.editor.presentation.EditorDirections
import pl.weldevo.notepad.features.lock.data.local.model.PinCodePrefs
import pl.weldevo.notepad.features.pdf.PdfGeneratorState
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import app.sharedprefs.SharedPreferencesHelper
import displayusecase.ShouldShowHiddenInfoUseCase
import editorusecase.DuplicateNoteUseCase
import editorusecase.GetAttachmentsUseCase
import editorusecase.GetNoteCategoryUseCase
import editorusecase.GetNoteUseCase
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase
import reminder.AlarmReminderScheduler
import reminder.ReminderScheduler
import resource.local.ResourceLocalDataSource
import usecase2.ArchiveNotesByIdUseCase

/**
 * The note editor over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class AddEditNoteViewModelTest {
    /**
     * Each test gets a fresh item repository over cleared tables, built in setup after the
     * database.
     */
    private val module = DatabaseModule()
    private lateinit var database: NotepadDatabase
    private lateinit var items: ItemRepositoryImpl

    // The graph's scheduler, over Robolectric's alarm manager.
    private val reminders: ReminderScheduler = AlarmReminderScheduler(RuntimeEnvironment.getApplication())

    // The PDF writer and the default background (it reads the backgrounds list) are not built yet.
    private val pdf = object : PdfGenerator {
        // Stays idle with no-op actions, so no PDF state change ever reaches the editor.
        override val pdfState = MutableStateFlow<PdfGeneratorState>(PdfGeneratorState.IdleState)
        override suspend fun createPdfFromAllNotes() = Unit
        override suspend fun createPdfFrom(noteId: Long) = Unit
        override fun reset() = Unit
    }
    private val defaultBackground = object : UseCase<Int, Boolean>() {
        // Every new note gets background 7 from here, which is why the text-note test expects a
        // stored backgroundColor of 7.
        override suspend fun run(params: Boolean) = 7
    }

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        database = module.provideNotepadDatabase(RuntimeEnvironment.getApplication())
        // Tables are cleared before the repository is built, so no note from an earlier test can
        // appear.
        database.clearAllTables()
        items = ItemRepositoryImpl(RuntimeEnvironment.getApplication(), module.provideItemDao(database))
    }

    /**
     * The pairs become the saved-state map, for example "noteType" to 1001 for a new note or "id"
     * to a stored id to reopen one.
     */
    private fun viewModel(vararg args: Pair<String, Any>): AddEditNoteViewModel {
        val resources = ResourceLocalDataSource(module.provideResourceDao(database))
        val premium = PremiumPreferences(RuntimeEnvironment.getApplication())
        val categories = CategoryRepositoryImpl(module.provideCategoryDao(database))
        return AddEditNoteViewModel(
            SavedStateHandle(mapOf(*args)), GetAttachmentsUseCase(resources), GetItemAndResourcesUseCase(items), DuplicateNoteUseCase(items), AddItemUseCase(items),
            IsPinSetUseCase(module.providePreferencesDao(database)), reminders, DeleteNoteByIdUseCase(items, reminders), ArchiveNotesByIdUseCase(items, reminders),
            DeleteNoteUseCase(items, reminders), DeleteNoteByIdUseCase(items, reminders), GetNoteUseCase(items),
            GetCategoriesUseCase(categories), GetNoteCategoryUseCase(categories), ToggleStateHolderImpl(),
            pdf, object : AnalyticsTracker { override fun track(event: analytics.AnalyticsEvent) = Unit },
            DeleteResourceUseCase(resources), AddImageResourceUseCase(resources), ShouldShowHiddenInfoUseCase(SharedPreferencesHelper(RuntimeEnvironment.getApplication())),
            UpdateNoteUseCase(items), defaultBackground, IsPremiumUseCase(premium), GetPremiumOfferUseCase(premium), ObservePremiumUseCase(premium), CounterImpl(),
        ).also { vm -> awaitUntil(vm) { it.state.noteId != null && it.state.noteItems.isNotEmpty() } }
    }

    /**
     * Polls for up to 5,000 ms and puts the whole editor state into the failure message.
     */
    private fun awaitUntil(viewModel: AddEditNoteViewModel, condition: (AddEditNoteViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: ${viewModel.state}" }) { condition(viewModel) }

    /**
     * Reads the stored row by the editor's note id, so it needs that id to be set, which the
     * builder waits for.
     */
    private fun stored(viewModel: AddEditNoteViewModel) = runBlocking(Dispatchers.IO) { items.findItemById(viewModel.state.noteId!!) }

    /**
     * Returns the first row of type T that passes the filter and throws if none does, so a test
     * fails early when the expected row is missing.
     */
    private inline fun <reified T> AddEditNoteViewModel.row(test: (T) -> Boolean = { true }) =
        state.noteItems.filterIsInstance<T>().first(test)

    /**
     * Joins the text of every text row with "|"; for example, two rows "a" and "b" give "a|b", and
     * a single empty row gives "".
     */
    private fun AddEditNoteViewModel.text() = state.noteItems.filterIsInstance<FontSelectorItem>().joinToString("|") { it.text }

    /**
     * The editor is leaving when its navigation event is a redirect to navigate up, which follows
     * a finished save or a confirmed action.
     */
    private fun AddEditNoteViewModel.leaves() =
        state.navEvent == NoteAction.Redirect(EditorDirections.NavigateUpDirection())

    @Test
    fun newTextNoteIsSavedAndReadBack() {
        // Type 1001 opens a new text note, as every text-note test here uses it.
        val viewModel = viewModel("noteType" to 1001)
        viewModel.sendEvent(EditorAction.NoteTitleChanged(viewModel.row<NoteHeaderItem>(), "Shopping"))
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(viewModel.row<FontSelectorItem>(), "Buy milk"))
        viewModel.sendEvent(EditorAction.DoneClicked)
        awaitUntil(viewModel) { it.leaves() }

        val note = stored(viewModel)
        assertEquals("Shopping", note.title)
        assertEquals(7, note.backgroundColor)
        // The stored body keeps the typed text, and trimming allows for surrounding whitespace.
        assertEquals("Buy milk", note.getText().trim())
        // Reopening by the stored id goes through the loading path instead of the new-note path,
        // so it checks that the save can be read back.
        val reopened = viewModel("id" to note.id)
        assertEquals("Buy milk", reopened.text())
        assertEquals("Shopping", reopened.state.noteItems.filterIsInstance<NoteHeaderItem>().single().title)
    }

    @Test
    fun newChecklistIsSavedAndReadBack() {
        // Type 1002 opens a new checklist.
        val viewModel = viewModel("noteType" to 1002)
        viewModel.sendEvent(EditorAction.ChecklistAddNewItem(1))
        // The checklist keeps an extra row apart from real entries, so the test waits for a real
        // one to be added.
        awaitUntil(viewModel) { vm -> vm.state.noteItems.any { it is ChecklistItem && !it.isExtraItem } }
        val milk = viewModel.row<ChecklistItem> { !it.isExtraItem }
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(milk, "Milk"))
        viewModel.sendEvent(EditorAction.ChecklistCheckChanged(milk))
        viewModel.sendEvent(EditorAction.DoneClicked)
        awaitUntil(viewModel) { it.leaves() }

        val entries = stored(viewModel).checklist!!.checklistItems
        // The extra row is not stored: exactly one entry, "Milk", checked.
        assertEquals(listOf("Milk" to true), entries.map { it.text to it.checkStatement })
        val reopened = viewModel("id" to stored(viewModel).id)
        val item = reopened.state.noteItems.filterIsInstance<ChecklistItem>().first()
        assertEquals("Milk" to true, item.text to item.isChecked)
    }

    @Test
    fun undoAndRedoRestoreTheText() {
        val viewModel = viewModel("noteType" to 1001)
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(viewModel.row<FontSelectorItem>(), "first"))
        // Undo is only possible after the text change has been recorded in the history.
        awaitUntil(viewModel) { it.state.canUndo }
        viewModel.sendEvent(EditorAction.UndoClicked)
        // Undo brings the text back to "" and turns on redo; with one step in the history, nothing
        // is left to undo.
        awaitUntil(viewModel) { it.text() == "" && it.state.canRedo && !it.state.canUndo }
        viewModel.sendEvent(EditorAction.RedoClicked)
        // Redo brings back "first" and empties the redo side.
        awaitUntil(viewModel) { it.text() == "first" && !it.state.canRedo }
    }

    // Typing over an undone edit and then pressing Redo keeps the history whole: the next undo
    // goes back to the typed text.
    @Test
    fun redoAfterTypingOverAnUndoKeepsTheHistory() {
        val viewModel = viewModel("noteType" to 1001)
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(viewModel.row<FontSelectorItem>(), "first"))
        awaitUntil(viewModel) { it.state.canUndo }
        viewModel.sendEvent(EditorAction.UndoClicked)
        awaitUntil(viewModel) { it.text() == "" && it.state.canRedo }
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(viewModel.row<FontSelectorItem>(), "second"))
        viewModel.sendEvent(EditorAction.RedoClicked)
        // The redo is accepted and leaves undo available and redo empty.
        awaitUntil(viewModel) { it.state.canUndo && !it.state.canRedo }
        viewModel.sendEvent(EditorAction.NoteItemTextChanged(viewModel.row<FontSelectorItem>(), "third"))
        viewModel.sendEvent(EditorAction.UndoClicked)
        // The undo after "third" lands on "second", the text that was typed over the undone edit.
        awaitUntil(viewModel) { it.text() == "second" && it.state.canRedo }
    }

    @Test
    fun archiveTrashAndLockChangeTheStoredNote() {
        val archived = viewModel("noteType" to 1001)
        archived.sendEvent(EditorAction.ArchiveClicked)
        // Archiving first asks for confirmation and does not change the note yet.
        awaitUntil(archived) { it.state.navEvent == NoteAction.ConfirmArchive }
        // DismissDialog is the action that goes on with the archive here, after which the editor
        // leaves and the row is archived.
        archived.sendEvent(EditorAction.DismissDialog)
        awaitUntil(archived) { it.leaves() }
        assertEquals(NoteState.Archived(), stored(archived).state)

        val trashed = viewModel("noteType" to 1001)
        trashed.sendEvent(EditorAction.DeleteClicked)
        awaitUntil(trashed) { it.state.navEvent == NoteAction.ConfirmTrash }
        // Sort is the action that goes on with the trash here.
        trashed.sendEvent(EditorAction.Sort)
        awaitUntil(trashed) { it.leaves() }
        assertEquals(NoteState.Deleted(), stored(trashed).state)

        // Without a PIN, locking asks for one first.
        val locked = viewModel("noteType" to 1001)
        locked.sendEvent(EditorAction.LockClicked)
        awaitUntil(locked) { it.state.navEvent.let { e -> e is NoteAction.Redirect && e.directions is EditorDirections.AddPinHintDirection } }
        // Storing a PIN of "1234" makes the PIN-set check pass, so the second lock click locks the
        // note.
        runBlocking(Dispatchers.IO) { module.providePreferencesDao(database).insertPreferences(Preferences(pinCodePrefs = PinCodePrefs("1234"))) }
        locked.sendEvent(EditorAction.LockClicked)
        // Both the editor state and the stored row must show the lock.
        awaitUntil(locked) { it.state.isLocked && stored(it).isLockedByUser }
    }

    // The flow may send a note stored before a change whose save is not written yet: the change stays.
    @Test
    fun aChangeOutlivesAnOlderNoteTheFlowSends() {
        val viewModel = viewModel("noteType" to 1001)
        // A snapshot from before the pin, with its own copy of the note item, so the later change
        // to the current item does not reach it.
        val older = viewModel.itemAndResources!!.let { it.copy(noteItem = it.noteItem.copy()) }
        // Another write holds the database, so the pin's save waits.
        val (held, release) = CountDownLatch(1) to CountDownLatch(1)
        // The other thread opens a transaction, signals held, then blocks until release, keeping
        // the database busy.
        thread { database.runInTransaction { held.countDown(); release.await() } }
        held.await()
        // The pin is applied in memory at once, but its save has to wait for the held transaction.
        viewModel.sendEvent(EditorAction.PinClicked)
        shadowOf(Looper.getMainLooper()).idle()
        // Passing in the older snapshot while the save is still pending copies how the flow can
        // send a row stored before the change.
        viewModel.updateNoteData(older)
        release.countDown()
        // The in-memory note keeps the pinned position despite the older row.
        assertEquals(AddEditNoteViewModel.PINNED_POSITION, viewModel.currentItem!!.position)
        // Pausing asks the editor to save, and the stored row must end up pinned as well.
        viewModel.sendEvent(EditorAction.Paused)
        awaitUntil(viewModel) { stored(it).position == AddEditNoteViewModel.PINNED_POSITION }
    }

    @Test
    fun aReminderIsScheduledWithTheAlarmManagerAndCancelledWhenRemoved() {
        val viewModel = viewModel("noteType" to 1001)
        // Robolectric's shadow alarm manager lists the alarms the scheduler has set.
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // An hour ahead, so the alarm is always in the future.
        val time = System.currentTimeMillis() + 3_600_000
        viewModel.sendEvent(EditorAction.ReminderSet(time))
        // Exactly one alarm must exist, and it fires at the chosen time.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(time, alarm.triggerAtMs)
        // The alarm's intent carries the note id under "itemID"; the default of -1 only shows up
        // if the extra is missing.
        assertEquals(viewModel.state.noteId, shadowOf(alarm.operation).savedIntent.getLongExtra("itemID", -1))
        awaitUntil(viewModel) { stored(it).whenToRemind == time }

        viewModel.sendEvent(EditorAction.DismissReminderClicked)
        // Dismissing the reminder cancels the alarm at once, and the stored time is reset to 0
        // afterwards.
        assertEquals(0, alarms.scheduledAlarms.size)
        awaitUntil(viewModel) { stored(it).whenToRemind == 0L }
    }

    @Test
    fun archivingOrTrashingTheNoteCancelsItsReminder() {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Each pair is the action that asks for confirmation and the action that confirms it, one
        // for archive and one for trash.
        listOf(EditorAction.ArchiveClicked to EditorAction.DismissDialog, EditorAction.DeleteClicked to EditorAction.Sort).forEach { (ask, confirm) ->
            val viewModel = viewModel("noteType" to 1001)
            viewModel.sendEvent(EditorAction.ReminderSet(System.currentTimeMillis() + 3_600_000))
            // The first pass has to leave no alarm behind, or the second pass would count two
            // here.
            assertEquals(1, alarms.scheduledAlarms.size)
            viewModel.sendEvent(ask)
            viewModel.sendEvent(confirm)
            // Leaving the editor is not enough: the alarm must also be gone.
            awaitUntil(viewModel) { it.leaves() && alarms.scheduledAlarms.isEmpty() }
        }
    }
}

