/*
 * Robolectric tests that build HomeActivityViewModel over the real Room database, with network,
 * PDF, Google sign-in and Drive replaced by in-test fakes. Each test seeds the database where it
 * needs to, builds the view model through viewModel(), sends AuthEvents and polls the view model
 * state through awaitUntil. The fakes share state with the tests: signedIn and signInStarted are
 * flipped by the sign-in fake, and uploads records what the Drive fake was asked to report. Seeds
 * are written before viewModel() is called so that the view model's start sees them.
 */
package pl.weldevo.notepad.features.home

import pl.weldevo.notepad.setPremium
import android.content.Intent
import pl.weldevo.notepad.awaitMain
import android.os.Looper
import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import kotlinx.coroutines.flow.flowOf
import analytics.AnalyticsTrackerImpl
import app.backup.cloud.BackupHelper
import app.backup.storage.LocalBackupFileHandler
import app.backup.storage.LocalBackupStorage
import app.backup.usecase.CheckBackupAvailableUseCase
import app.backup.usecase.ClearNotesUseCase
import app.backup.usecase.ExportNotesToFileUseCase
import app.backup.usecase.FirebaseAuthUseCase
import app.backup.usecase.GetBackupEnabledFlowUseCase
import app.backup.usecase.GetLastBackupDateUseCase
import app.backup.usecase.SetLastBackupDateUseCase
import app.backup.usecase.UploadToGoogleDriveUseCase
import app.firebase.DriveBackupService
import appstate.AppEventBusImpl
import appstate.AppEventSource
import appstate.AppLifecycleTrackerImpl
import category.repository.CategoryRepositoryImpl
import categoryusecase.GetSelectedCategoryUseCase
import categoryusecase.SetSelectedCategoryUseCase
import notepad.usecases.GetSelrenixConfigUseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.SetPremiumUseCase
import selrenix.SelrenixControllerImpl
import usecase.GetWidgetThemeUseCase
import app.backup.usecase.FirebaseAuthUseCase2
import app.backup.usecase.GetLoginStateFlowUseCase
import app.backup.usecase.HandleSignInResultUseCase
import app.backup.usecase.SignInWithIntentUseCase
import app.backup.usecase.SignOutUseCase
import app.files.AndroidResourcesImpl
import app.home.usecase.InitDbUseCase
import app.lock.repository.PinPrefsRepositoryImpl
import app.lock.usecase.GetAppLockUseCase
import app.navigation.NoteAction
import app.network.ContentApi
import app.network.NetworkModule
import app.premium.prefs.PremiumPreferences
import app.repository.ItemRepositoryImpl
import app.resources.AssetRepository
import app.sharedprefs.SharedPreferencesHelper
import backgrounddata.BackgroundRepository
import fontdata.FontRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lock.migration.MigrationStateRepository
import notepad.ui.state.AuthEvent
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLog
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfexport.PdfGenerator
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font
import pl.weldevo.notepad.features.backup.data.local.JsonHelper
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import premiumusecase.ObservePremiumUseCase
import recordingdata.RecordingRepositoryImpl
import rewarddata.StickerRepositoryImpl
import rewards.RewardsRepositoryImpl
import settingsdata.SettingsRepositoryImpl

/**
 * The app's start over the real database: first-start seeding, the app lock, the quick actions.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    /**
     * JUnit makes a new instance per test, so the tables are emptied before each test; the clear
     * runs on Dispatchers.IO because Room refuses clearAllTables on the main thread.
     */
    private val database = module.provideNotepadDatabase(context).also { runBlocking(Dispatchers.IO) { it.clearAllTables() } }
    /**
     * The PIN and app-lock flags live in the preferences table, so the lock test can set them
     * before the view model is built.
     */
    private val pins = PinPrefsRepositoryImpl(module.providePreferencesDao(database))
    /**
     * A dynamic proxy whose every ContentApi call throws IOException("offline"), so the background
     * and sticker repositories inside InitDbUseCase see a failing network.
     */
    private val offline = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentApi::class.java)) { _, _, _ ->
        throw java.io.IOException("offline")
    } as ContentApi
    /**
     * No-op PDF generator whose state flow never emits.
     */
    private val pdf = object : PdfGenerator {
        override val pdfState = emptyFlow<pl.weldevo.notepad.features.pdf.PdfGeneratorState>()
        override suspend fun createPdfFromAllNotes() = Unit
        override suspend fun createPdfFrom(noteId: Long) = Unit
        override fun reset() = Unit
    }

    // Sign-in is not this screen's job; the Google sign-in library keeps process-wide state that
    // would outlive this test.
    private val signedIn = kotlinx.coroutines.flow.MutableStateFlow(false)
    /**
     * Set only by attachProxy; the sign-in test waits on it before delivering a sign-in result.
     */
    private var signInStarted = false
    /**
     * checkReAuth answers true at once, and handleSignInResult sets signedIn, which isSignedIn
     * exposes to the use cases built on this handler.
     */
    private val signIn = object : GoogleSignInHandler {
        override val accountFlow = flowOf(null)
        override val isSignedIn = signedIn
        override fun startSignIn(client: Intent?) = Unit
        override fun signOut() = Unit
        override fun checkReAuth(proxy: FirebaseAuthUiProxy, callback: (Boolean) -> Unit) = callback(true)
        override fun handleSignInResult(proxy: FirebaseAuthUiProxy, data: Intent?) { signedIn.value = true }
        override fun attachProxy(proxy: FirebaseAuthUiProxy) { signInStarted = true }
    }

    private val bus = AppEventBusImpl()
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val settings = SettingsRepositoryImpl(module.providePreferencesDao(database))
    private val backupFile = LocalBackupFileHandler(LocalBackupStorage(context))
    /**
     * Each item count passed to reportItemCount, in call order; one upload of one note leaves [1].
     */
    private val uploads = mutableListOf<Int>()
    /**
     * Reports Drive as connected with no remote files, so the backup path can run without a real
     * account.
     */
    private val drive = object : DriveBackupService {
        override suspend fun listDriveFiles() = flowOf(emptyList<DriveFile>())
        override suspend fun loadItemsFromFile(fileId: String) = emptyList<ItemAndResources>()
        override suspend fun reportItemCount(itemsCount: Int) { uploads += itemsCount }
        override fun isDriveConnected() = true
        override fun observeUserEmail() = flowOf("")
    }

    /**
     * Wires a fresh view model, but every call shares this instance's database, sign-in fake,
     * Drive fake and event bus. InitDbUseCase gets its own repositories over that same database,
     * so rows it seeds are visible to the test's DAOs.
     */
    private fun viewModel(): HomeActivityViewModel {
        val prefs = SharedPreferencesHelper(context)
        val initDb = InitDbUseCase(
            JsonHelper(context, NetworkModule.provideMoshi()), MigrationStateRepository(module.provideMigrationStateDao(database)),
            RewardsRepositoryImpl(module.provideRewardDao(database)), BackgroundRepository(offline, module.provideNoteBackgroundRepository(database)),
            ItemRepositoryImpl(context, module.provideItemDao(database)), RecordingRepositoryImpl(context, module.provideRecordDao(database)),
            FontRepositoryImpl(module.provideFontDao(database)), AndroidResourcesImpl(context), AssetRepository(context), prefs,
            StickerRepositoryImpl(offline, module.provideRewardDao(database)), SettingsRepositoryImpl(module.providePreferencesDao(database)),
        )
        val premium = PremiumPreferences(context)
        val categories = CategoryRepositoryImpl(module.provideCategoryDao(database))
        return HomeActivityViewModel(context, SelrenixControllerImpl(), AnalyticsTrackerImpl(), AppLifecycleTrackerImpl(context, AppEventSource(bus)),
            SignOutUseCase(signIn), GetLoginStateFlowUseCase(signIn, prefs), FirebaseAuthUseCase2(signIn), pdf,
            SetSelectedCategoryUseCase(prefs), GetSelectedCategoryUseCase(prefs), UploadToGoogleDriveUseCase(drive),
            ExportNotesToFileUseCase(BackupHelper(categories), backupFile, categories, items), GetBackupEnabledFlowUseCase(settings),
            GetSelrenixConfigUseCase(settings), SetLastBackupDateUseCase(prefs), GetLastBackupDateUseCase(prefs), ClearNotesUseCase(items), bus,
            pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper(AndroidResourcesImpl(context)), GetAppLockUseCase(pins),
            GetWidgetThemeUseCase(module.providePreferencesDao(database)), initDb, SetPremiumUseCase(premium), IsPremiumUseCase(premium),
            ObservePremiumUseCase(premium), GetPremiumOfferUseCase(premium), CheckBackupAvailableUseCase(drive, backupFile), FirebaseAuthUseCase(signIn),
            HandleSignInResultUseCase(signIn), SignInWithIntentUseCase(signIn))
    }

    /**
     * Polls through awaitMain with a limit of 20_000 and fails with "never matched" if the
     * condition never holds.
     */
    private fun awaitUntil(condition: () -> Boolean) = awaitMain(20_000, { "never matched" }) { condition() }

    @Test
    fun firstStartSeedsFontsOpensHomeThenTheQuickAction() {
        val viewModel = viewModel()
        val intent = Intent("ACTION_NEW_NOTE")
        // The quick-action intent arrives before home is shown; home still comes first.
        viewModel.sendEvent(AuthEvent.NewIntent(intent))
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // Only after the activity reports it acted on Home does the queued intent come out as
        // ProcessIntent.
        viewModel.sendEvent(AuthEvent.Navigate(NoteAction.Home))
        awaitUntil { viewModel.state.navEvent == NoteAction.ProcessIntent(intent) }
        assertEquals(false, viewModel.state.loadingVisible)
        val fonts = FontRepositoryImpl(module.provideFontDao(database))
        // Seeding runs in the background, so the font names are polled until all three are stored.
        awaitUntil { runBlocking(Dispatchers.IO) { fonts.getAll() }.map { it.name }.containsAll(listOf(Font.ABEL, Font.RUBIC_REGULAR, Font.NOTO_SERIF)) }
    }

    @Test
    fun homeStaysUntilTheActivityActsOnIt() {
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // The activity's first render sends its empty action back only now, after home was set.
        viewModel.sendEvent(AuthEvent.Navigate(NoteAction.EmptyEvent))
        // Runs every task queued on the main looper, so any reaction to EmptyEvent has happened
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NoteAction.Home, viewModel.state.navEvent)
    }

    @Test
    fun signInAfterConsentShowsTheAccountAndDeletingDataDeletesTheNotes() {
        // One note exists before the start, so the deletion at the end has something to remove.
        runBlocking(Dispatchers.IO) { items.insertItem(Item(note = Note("milk"), backgroundColor = 0)) }
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // Login first asks for consent to data collection.
        viewModel.sendEvent(AuthEvent.Login)
        awaitUntil { viewModel.state.navEvent == NoteAction.DataCollectionDialog }
        // Reading activity throws, so the test would fail if the sign-in path touched it.
        val proxy = object : FirebaseAuthUiProxy {
            override val activity get() = error("not used")
            override fun launchIntentForResult(intent: Intent) = Unit
            override fun launchIntent(intent: Intent) = Unit
        }
        viewModel.sendEvent(AuthEvent.AcceptData(proxy))
        // The fake's attachProxy stands for the start of sign-in.
        awaitUntil { signInStarted }
        // The fake sets signedIn, and the view model state is then expected to report the login.
        viewModel.sendEvent(AuthEvent.HandleSignInResult(proxy, Intent()))
        awaitUntil { viewModel.state.isLoggedIn }
        viewModel.sendEvent(AuthEvent.DeleteUserData(proxy))
        // Deleting user data reports success with a toast and then empties the notes table.
        awaitUntil { viewModel.state.navEvent == NoteAction.ShowToast(pl.weldevo.notepad.R.string.deleted_user_success) }
        awaitUntil { runBlocking(Dispatchers.IO) { items.getAllItems() }.isEmpty() }
    }

    /**
     * Runs block as a premium user and always clears premium in finally, even when block throws,
     * so later tests start without it.
     */
    private fun <T> paid(block: () -> T): T {
        setPremium(true)
        try { return block() } finally { setPremium(false) }
    }

    @Test
    fun thePremiumButtonIsCountedAndOffersPremiumOnlyToWhoHasNone() {
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // Without premium the button leads to the premium offer.
        viewModel.sendEvent(AuthEvent.Premium)
        awaitUntil { viewModel.state.navEvent == NoteAction.PremiumFromDrawer }
        // Exactly one message logged under the Analytics tag, so the click is counted once.
        assertEquals(listOf("click_get_premium_from_menu"), ShadowLog.getLogsForTag("Analytics").map { it.msg })
        paid {
            viewModel.sendEvent(AuthEvent.Premium)
            // With premium the same button only closes the drawer.
            awaitUntil { viewModel.state.navEvent == NoteAction.CloseDrawer }
        }
    }

    @Test
    fun leavingTheAppBacksUpToDriveWhenSwitchedOn() = paid {
        // An install that started before, with automatic backup switched on.
        runBlocking(Dispatchers.IO) {
            // Migration marked done and one note stored, so the start does no seeding and the
            // backup has exactly one item.
            module.provideMigrationStateDao(database).save(MigrationState(initDone = true, itemsMigrated = true, recordsMigrated = true, backgroundsUpdated = true))
            // Automatic backup switched on.
            module.providePreferencesDao(database).insertPreferences(Preferences(isAutoSyncEnabled = true))
            items.insertItem(Item(note = Note("milk"), backgroundColor = 0))
        }
        // Signed in before the view model is built, so its login state starts true.
        signedIn.value = true
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        viewModel.sendEvent(AuthEvent.Clear)
        viewModel.sendEvent(AuthEvent.Pause)
        // The last backup date in shared preferences turns positive after the backup, and the
        // Drive fake was asked to report exactly one item.
        awaitUntil { SharedPreferencesHelper(context).getLastBackupDate() > 0 }
        assertEquals(listOf(1), uploads)
    }

    @Test
    fun startThatMigratesTheNotesAndUpdatesTheBackgroundsKeepsBothDone() {
        // An install whose notes are still to be migrated: after the start both that step and the
        // background update are stored as done, so the next start does not migrate the notes again.
        val migration = module.provideMigrationStateDao(database)
        // initDone and recordsMigrated are set; itemsMigrated and backgroundsUpdated keep their
        // defaults.
        runBlocking(Dispatchers.IO) { migration.save(MigrationState(initDone = true, recordsMigrated = true)) }
        viewModel()
        // Waiting for backgroundsUpdated and then reading itemsMigrated from the same stored row
        // checks that one step's save does not undo the other.
        awaitUntil { runBlocking(Dispatchers.IO) { migration.get().first() }?.backgroundsUpdated == true }
        assertEquals(true, runBlocking(Dispatchers.IO) { migration.get().first() }?.itemsMigrated)
    }

    @Test
    fun lockedAppAsksForThePinAndBackClosesAnOpenDrawer() {
        // An install that started before: its database is seeded, its PIN and app lock are set.
        runBlocking(Dispatchers.IO) {
            // Everything marked migrated, so the start goes straight to the lock check.
            module.provideMigrationStateDao(database).save(MigrationState(initDone = true, itemsMigrated = true, recordsMigrated = true, backgroundsUpdated = true))
            module.providePreferencesDao(database).insertPreferences(Preferences())
            // A stored PIN with the app lock on makes the first navigation PinRequired rather than
            // Home.
            pins.setPin("1234"); pins.setAppLocked(true)
        }
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.PinRequired }
        // ScreenOpened after PinRequired lets home follow.
        viewModel.sendEvent(AuthEvent.ScreenOpened)
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // After Resume a back press gives CloseDrawer; after Start the next back press gives
        // SystemBack.
        viewModel.sendEvent(AuthEvent.Resume)
        viewModel.sendEvent(AuthEvent.BackPressed)
        awaitUntil { viewModel.state.navEvent == NoteAction.CloseDrawer }
        viewModel.sendEvent(AuthEvent.Start)
        viewModel.sendEvent(AuthEvent.BackPressed)
        awaitUntil { viewModel.state.navEvent == NoteAction.SystemBack }
    }
}
