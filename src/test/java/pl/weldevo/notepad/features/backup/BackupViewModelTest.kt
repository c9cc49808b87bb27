/*
 * Tests BackupViewModel built from real use cases over the Robolectric app's Room database, local
 * backup storage and shared preferences. Google sign-in, Drive and reminder scheduling are
 * anonymous objects whose answers are set by test fields such as signedIn and driveConnected. Each
 * test builds a fresh view model, sends ScreenEvents and polls its state with await, which runs
 * posted main-thread work between checks. setUp empties the tables, resets preferences and clears
 * the backup folder before every test, so notes, exports and stored settings from one test cannot
 * reach the next.
 */
package pl.weldevo.notepad.features.backup

import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.setPremium
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.backup.cloud.BackupHelper
import app.backup.usecase.GetLastBackupDateUseCase
import app.backup.usecase.SetLastBackupDateUseCase
import app.backup.storage.LocalBackupFileHandler
import app.backup.storage.LocalBackupStorage
import analytics.AnalyticsTrackerImpl
import app.backup.usecase.AddDuplicatesImportUseCase
import app.backup.usecase.CheckBackupAvailableUseCase
import app.backup.usecase.GetBackupFileIdUseCase
import app.backup.usecase.GetDriveAccountNameUseCase
import app.premium.prefs.PremiumPreferences
import appstate.AppEventBusImpl
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase
import app.backup.usecase.ExportNotesToFileUseCase
import app.backup.usecase.FirebaseAuthUseCase
import app.backup.usecase.FirebaseAuthUseCase2
import app.backup.usecase.GetBackupEnabledFlowUseCase
import app.backup.usecase.GetDriveFilesUseCase
import app.backup.usecase.GetLoginStateFlowUseCase
import app.backup.usecase.HasBackupConflictFileUseCase
import app.backup.usecase.IgnoreDuplicatesImportUseCase
import app.backup.usecase.ImportNotesFromFileUseCase
import app.backup.usecase.ReplaceDuplicatesImportUseCase
import app.backup.usecase.RestoreGoogleDriveBackupUseCase
import app.backup.usecase.SetAutoSyncUseCase
import app.backup.usecase.SignOutUseCase
import app.backup.usecase.UploadToGoogleDriveUseCase
import app.firebase.DriveBackupService
import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import app.navigation.NoteAction
import app.repository.ItemRepositoryImpl
import app.sharedprefs.SharedPreferencesHelper
import backup.ui.ScreenEvent
import category.repository.CategoryRepositoryImpl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLog
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource
import java.util.zip.ZipFile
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
import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import pl.weldevo.notepad.features.backup.viewModel.BackupViewModel
import recordingdata.RecordingRepositoryImpl
import reminder.ReminderScheduler
import resource.local.ResourceLocalDataSource
import settingsdata.SettingsRepositoryImpl
import java.io.File

/**
 * The backup screen's view model over the real database and backup folder, with Google sign-in
 * and Drive faked.
 */
@RunWith(RobolectricTestRunner::class)
class BackupViewModelTest {
    /**
     * The Robolectric application; the database, backup storage, preference helpers and premium
     * preferences all use this one context.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val categories = CategoryRepositoryImpl(module.provideCategoryDao(database))
    private val settings = SettingsRepositoryImpl(module.providePreferencesDao(database))
    /**
     * One BackupHelper is shared by the conflict check, restore, import and export use cases, so
     * all of them work through the same category repository.
     */
    private val helper = BackupHelper(categories)
    private val storage = LocalBackupStorage(context)
    /**
     * The file handler is built on the same storage object that setUp clears, so exports written
     * through it start from an empty folder in every test.
     */
    private val handler = LocalBackupFileHandler(storage)
    /**
     * Every method does nothing, so the duplicate-import use cases can add, replace or drop notes
     * without scheduling or cancelling any alarm.
     */
    private val reminders = object : ReminderScheduler {
        override fun schedule(item: Item) = Unit
        override fun cancel(item: Item) = Unit
        override fun cancelById(id: Long) = Unit
        override fun cancelNote(item: NoteDisplayable) = Unit
    }
    /**
     * Exposed to the view model as the sign-in handler's isSignedIn; tests flip its value to move
     * the screen between signed-out and signed-in layouts.
     */
    private val signedIn = MutableStateFlow(false)
    /**
     * Set only by the handler's signOut, so a test can wait on it to learn that a sign-out request
     * reached the handler.
     */
    private var signedOut = false
    /**
     * Sign-in handler whose re-auth check answers true at once and whose start, result and proxy
     * calls do nothing; accountFlow stays null throughout.
     */
    private val signIn = object : GoogleSignInHandler {
        override val accountFlow = MutableStateFlow<GoogleSignInAccount?>(null)
        override val isSignedIn = signedIn
        override fun startSignIn(client: Intent?) = Unit
        override fun signOut() { signedOut = true }
        override fun checkReAuth(proxy: FirebaseAuthUiProxy, callback: (Boolean) -> Unit) = callback(true)
        override fun handleSignInResult(proxy: FirebaseAuthUiProxy, data: Intent?) = Unit
        override fun attachProxy(proxy: FirebaseAuthUiProxy) = Unit
    }
    /**
     * Read on every isDriveConnected call, so a test only has to change it before sending the
     * event that checks the connection.
     */
    private var driveConnected = true
    private val drive = object : DriveBackupService {
        // Lists one backup whose name holds a date and a count between '*' signs; the restore test
        // expects this name to be shown as "2024-01-02 10:20" and "3".
        override suspend fun listDriveFiles() = flowOf(listOf(DriveFile("backup*2024-01-02T10:20:30.000Z*3.zip", "id1")))
        // Loading any backup file yields no items, so a Drive restore here brings back nothing.
        override suspend fun loadItemsFromFile(fileId: String) = emptyList<pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources>()
        override suspend fun reportItemCount(itemsCount: Int) = Unit
        override fun isDriveConnected() = driveConnected
        override fun observeUserEmail() = flowOf("")
    }
    private val bus = AppEventBusImpl()
    private val premium = PremiumPreferences(context)

    /**
     * Room rejects queries on the main thread by default, so the clean-up runs on Dispatchers.IO
     * and blocks until it is done.
     */
    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        database.clearAllTables()
        settings.resetPreferences()
        storage.clearBackupDir()
        // Makes the runBlocking block, and so setUp, return Unit, which JUnit expects of a @Before
        // method.
        Unit
    }

    /**
     * Each call returns a new repository; every duplicate-import use case gets its own instance
     * over the same DAO.
     */
    private fun records() = RecordingRepositoryImpl(context, module.provideRecordDao(database))
    private fun resources() = ResourceLocalDataSource(module.provideResourceDao(database))

    /**
     * Arguments are positional and must follow BackupViewModel's constructor order. The three
     * SharedPreferencesHelper instances are separate, and the last-backup test relies on a date
     * written through one being read through another.
     */
    private fun viewModel() = BackupViewModel(
        GetBackupFileIdUseCase(handler), HasBackupConflictFileUseCase(helper, items), UploadToGoogleDriveUseCase(drive),
        GetDriveFilesUseCase(drive), RestoreGoogleDriveBackupUseCase(drive, handler, items, helper), AnalyticsTrackerImpl(),
        GetDriveAccountNameUseCase(drive), bus, GetBackupEnabledFlowUseCase(settings), SetAutoSyncUseCase(settings),
        SignOutUseCase(signIn), FirebaseAuthUseCase(signIn), FirebaseAuthUseCase2(signIn),
        GetLoginStateFlowUseCase(signIn, SharedPreferencesHelper(context)), ImportNotesFromFileUseCase(helper, handler),
        AddDuplicatesImportUseCase(items, records(), reminders, resources()),
        ReplaceDuplicatesImportUseCase(items, records(), reminders, resources()),
        IgnoreDuplicatesImportUseCase(items, records(), reminders, resources()),
        ExportNotesToFileUseCase(helper, handler, categories, items),
        IsPremiumUseCase(premium), GetPremiumOfferUseCase(premium), ObservePremiumUseCase(premium), CheckBackupAvailableUseCase(drive, handler),
        GetLastBackupDateUseCase(SharedPreferencesHelper(context)), SetLastBackupDateUseCase(SharedPreferencesHelper(context)),
    )

    /**
     * Polls up to 5 seconds: each pass idles the main looper so posted work and collectors run,
     * then checks the condition. On timeout check throws with the current state in the message.
     * The 10 ms sleep gives work on other dispatchers time to finish. It returns the receiver so
     * calls can be chained.
     */
    private fun BackupViewModel.await(condition: BackupViewModel.() -> Boolean): BackupViewModel {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return this
            check(System.currentTimeMillis() < end) { "state never matched: $state" }
            Thread.sleep(10)
        }
    }

    /** Sends the event once the view model's event collector runs, then waits for the condition. */
    private fun BackupViewModel.send(event: ScreenEvent, condition: BackupViewModel.() -> Boolean) =
        await { true }.also { sendEvent(event) }.await(condition)

    /**
     * Signing in is seen only through the isSignedIn flow; with an account shown, the Backup event
     * is what reaches the handler's signOut here.
     */
    @Test
    fun signedInAccountShowsTheDriveControlsAndLogOutSignsOut() {
        // Before any sign-in the screen offers sign-in and hides log-out.
        val vm = viewModel().await { state.signInVisible && !state.logoutVisible }
        signedIn.value = true
        vm.await { !state.signInVisible && state.logoutVisible && state.driveBackupVisible && state.driveRestoreVisible }
        // Completes only once signedOut is true, that is once SignOutUseCase has called the
        // handler.
        vm.send(ScreenEvent.Backup) { signedOut }
    }

    /**
     * Turns premium on only for the block; the finally resets it even when the block throws, so
     * later tests start unpaid.
     */
    private fun <T> paid(block: () -> T): T {
        setPremium(true)
        try { return block() } finally { setPremium(false) }
    }

    @Test
    fun autoSyncWithoutPremiumOffersPremiumAndCountsTheOffer() {
        // Without premium the toggle stays off and the view model navigates to the premium offer
        // instead.
        viewModel().send(ScreenEvent.ToggleAutoSync(true)) { state.navEvent is NoteAction.Premium && !state.autoSynchronizeEnabled }
        // The analytics tracker writes its events to the "Analytics" log tag; exactly one event is
        // expected for this offer.
        assertEquals(listOf("click_get_premium_from_automatic_backup"), ShadowLog.getLogsForTag("Analytics").map { it.msg })
    }

    @Test
    fun withPremiumAutoSyncSwitchesOn() = paid {
        // Waits until the premium state has reached the view model; toggling before that would be
        // handled as an unpaid user.
        val vm = viewModel().await { state.noAds }
        vm.send(ScreenEvent.ToggleAutoSync(true)) { state.autoSynchronizeEnabled }
        // EmptyEvent, not Premium: a paid user gets no offer.
        assertEquals(NoteAction.EmptyEvent, vm.state.navEvent)
    }

    @Test
    fun driveBackupWithoutADriveAccountFails() {
        // Confirm starts a Drive backup; with no connection it must end in ExportError and clear
        // the working flag.
        driveConnected = false
        viewModel().send(ScreenEvent.Confirm) { state.navEvent == NoteAction.ExportError && !state.isWorking }
    }

    @Test
    fun exportAfterAnImportThatReplacedTheNotesSucceeds() {
        // The photo must exist on disk for the export to pack it with the note.
        val photo = File(context.cacheDir, "photo.jpg").apply { writeText("jpg") }
        runBlocking(Dispatchers.IO) {
            val id = items.insertItem(Item(title = "shopping", note = Note("milk"), backgroundColor = 1))
            // Links the photo to the new note as one of its resources, so the export has a file to
            // include.
            resources().addResource(Resource(path = photo.path, itemId = id, resourceType = 2))
        }
        val vm = viewModel()
        // Retry is the event that exports the notes to a zip; its path comes back in
        // ExportNotesSuccess.
        vm.send(ScreenEvent.Retry) { state.navEvent is NoteAction.ExportNotesSuccess }
        val exported = File((vm.state.navEvent as NoteAction.ExportNotesSuccess).file)
        // The import then reads this copy under cacheDir, as it would a file the user picked.
        val zip = exported.copyTo(File(context.cacheDir, "picked.zip"), overwrite = true)
        // Clearing the event to NoEvent keeps the next wait from matching the previous event.
        vm.send(ScreenEvent.NavigationDone(vm.state.navEvent)) { state.navEvent == NoteAction.NoEvent }
        // The notes in the zip are already in the database, so the import stops at ImportChooser
        // to ask what to do with them.
        vm.send(ScreenEvent.ImportFromFile(Uri.fromFile(zip))) { state.navEvent == NoteAction.ImportChooser && !state.isWorking }
        // Load answers the chooser; per this test's name, it is the choice that replaces the
        // existing notes.
        vm.send(ScreenEvent.Load) { state.navEvent == NoteAction.ImportSuccess }
        vm.send(ScreenEvent.NavigationDone(vm.state.navEvent)) { state.navEvent == NoteAction.NoEvent }

        // Waits for either outcome, so a failed export shows up in the assertion below rather than
        // as a timeout.
        vm.send(ScreenEvent.Retry) { state.navEvent is NoteAction.ExportNotesSuccess || state.navEvent == NoteAction.ExportError }
        assertTrue(vm.state.navEvent is NoteAction.ExportNotesSuccess)
        // The note holds its own photo and the backup's.
        assertEquals(2, ZipFile(exported).entries().toList().count { it.name.endsWith(".jpg") })
    }

    @Test
    fun exportThenImportAskWhatToDoWithExistingNotes() {
        // One note, so importing its own export finds a duplicate.
        runBlocking(Dispatchers.IO) { items.insertItem(Item(title = "shopping", note = Note("milk"), backgroundColor = 1)) }
        val vm = viewModel()
        vm.send(ScreenEvent.Retry) { state.navEvent is NoteAction.ExportNotesSuccess }
        val zip = File(context.cacheDir, "picked.zip")
        File((vm.state.navEvent as NoteAction.ExportNotesSuccess).file).copyTo(zip, overwrite = true)
        vm.send(ScreenEvent.NavigationDone(vm.state.navEvent)) { state.navEvent == NoteAction.NoEvent }

        vm.send(ScreenEvent.ImportFromFile(Uri.fromFile(zip))) { state.navEvent == NoteAction.ImportChooser && !state.isWorking }
        // PickFile answers the chooser here.
        vm.send(ScreenEvent.PickFile) { state.navEvent == NoteAction.ImportSuccess }
        // Both copies are listed afterwards, so this answer added the imported note next to the
        // existing one.
        assertEquals(listOf("shopping", "shopping"), runBlocking(Dispatchers.IO) { items.getVisibleItems() }.map { it.noteItem.title })
    }

    @Test
    fun driveBackupIsShownAsTheLastBackupOnTheNextVisit() {
        runBlocking(Dispatchers.IO) { items.insertItem(Item(title = "shopping", note = Note("milk"), backgroundColor = 1)) }
        // A first visit with no backup ever made has no last backup date.
        assertEquals(null, viewModel().await { true }.state.lastBackupDate)
        // Confirm uploads to Drive (connected by default) and the screen shows the new date once
        // the upload is done.
        val shown = viewModel().send(ScreenEvent.Confirm) { state.lastBackupDate != null && !state.isWorking }.state.lastBackupDate
        // The date is stored off the screen's thread; the next visit reads what is stored.
        awaitMain(5_000, { "the last backup date never stored" }) { SharedPreferencesHelper(context).getLastBackupDate() > 0 }
        // A new view model, standing for the next visit, shows the same date it read from storage.
        assertEquals(shown, viewModel().await { state.lastBackupDate != null }.state.lastBackupDate)
    }

    @Test
    fun driveRestoreListsTheBackupsFound() {
        // Close opens the backup picker with the files Drive lists; the one name set above gives
        // one entry.
        val vm = viewModel().send(ScreenEvent.Close) { state.navEvent is NoteAction.BackupPicker }
        val file = (vm.state.navEvent as NoteAction.BackupPicker).files.single()
        // The date text drops the name's seconds and fraction and keeps the date and time to the
        // minute.
        assertEquals("2024-01-02 10:20", file.dateText)
        assertEquals("3", file.countText)
        assertTrue(!vm.state.isWorking)
    }
}
