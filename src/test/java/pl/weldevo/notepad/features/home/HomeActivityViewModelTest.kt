package pl.weldevo.notepad.features.home

import android.content.Intent
import pl.weldevo.notepad.awaitMain
import android.os.Looper
import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import kotlinx.coroutines.flow.flowOf
import app.backup.usecase.FirebaseAuthUseCase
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
import kotlinx.coroutines.runBlocking
import lock.migration.MigrationStateRepository
import notepad.ui.state.AuthEvent
import org.junit.Assert.assertEquals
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
    private val database = module.provideNotepadDatabase(context).also { runBlocking(Dispatchers.IO) { it.clearAllTables() } }
    private val pins = PinPrefsRepositoryImpl(module.providePreferencesDao(database))
    private val offline = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentApi::class.java)) { _, _, _ ->
        throw java.io.IOException("offline")
    } as ContentApi
    private val pdf = object : PdfGenerator {
        override val pdfState = emptyFlow<pl.weldevo.notepad.features.pdf.PdfGeneratorState>()
        override suspend fun createPdfFromAllNotes() = Unit
        override suspend fun createPdfFrom(noteId: Long) = Unit
        override fun reset() = Unit
    }

    // Sign-in is not this screen's job; the Google sign-in library keeps process-wide state that
    // would outlive this test.
    private val signedIn = kotlinx.coroutines.flow.MutableStateFlow(false)
    private var signInStarted = false
    private val signIn = object : GoogleSignInHandler {
        override val accountFlow = flowOf(null)
        override val isSignedIn = signedIn
        override fun startSignIn(client: Intent?) = Unit
        override fun signOut() = Unit
        override fun checkReAuth(proxy: FirebaseAuthUiProxy, callback: (Boolean) -> Unit) = callback(true)
        override fun handleSignInResult(proxy: FirebaseAuthUiProxy, data: Intent?) { signedIn.value = true }
        override fun attachProxy(proxy: FirebaseAuthUiProxy) { signInStarted = true }
    }

    private fun viewModel(): HomeActivityViewModel {
        val prefs = SharedPreferencesHelper(context)
        val initDb = InitDbUseCase(
            JsonHelper(context, NetworkModule.provideMoshi()), MigrationStateRepository(module.provideMigrationStateDao(database)),
            RewardsRepositoryImpl(module.provideRewardDao(database)), BackgroundRepository(offline, module.provideNoteBackgroundRepository(database)),
            ItemRepositoryImpl(context, module.provideItemDao(database)), RecordingRepositoryImpl(context, module.provideRecordDao(database)),
            FontRepositoryImpl(module.provideFontDao(database)), AndroidResourcesImpl(context), AssetRepository(context), prefs,
            StickerRepositoryImpl(offline, module.provideRewardDao(database)), SettingsRepositoryImpl(module.providePreferencesDao(database)),
        )
        return HomeActivityViewModel(context, SignOutUseCase(signIn), pdf, GetAppLockUseCase(pins), initDb,
            ObservePremiumUseCase(PremiumPreferences(context)), pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper(AndroidResourcesImpl(context)),
            GetLoginStateFlowUseCase(signIn, prefs), FirebaseAuthUseCase2(signIn), FirebaseAuthUseCase(signIn),
            HandleSignInResultUseCase(signIn), SignInWithIntentUseCase(signIn))
    }

    private fun awaitUntil(condition: () -> Boolean) = awaitMain(20_000, { "never matched" }) { condition() }

    @Test
    fun firstStartSeedsFontsOpensHomeThenTheQuickAction() {
        val viewModel = viewModel()
        val intent = Intent("ACTION_NEW_NOTE")
        viewModel.sendEvent(AuthEvent.NewIntent(intent))
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        viewModel.sendEvent(AuthEvent.Navigate(NoteAction.Home))
        awaitUntil { viewModel.state.navEvent == NoteAction.ProcessIntent(intent) }
        assertEquals(false, viewModel.state.loadingVisible)
        val fonts = FontRepositoryImpl(module.provideFontDao(database))
        awaitUntil { runBlocking(Dispatchers.IO) { fonts.getAll() }.map { it.name }.containsAll(listOf(Font.ABEL, Font.RUBIC_REGULAR, Font.NOTO_SERIF)) }
    }

    @Test
    fun homeStaysUntilTheActivityActsOnIt() {
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        // The activity's first render sends its empty action back only now, after home was set.
        viewModel.sendEvent(AuthEvent.Navigate(NoteAction.EmptyEvent))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NoteAction.Home, viewModel.state.navEvent)
    }

    @Test
    fun signInAfterConsentShowsTheAccountAndDeletingDataSaysSo() {
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        viewModel.sendEvent(AuthEvent.Login)
        awaitUntil { viewModel.state.navEvent == NoteAction.DataCollectionDialog }
        val proxy = object : FirebaseAuthUiProxy {
            override val activity get() = error("not used")
            override fun launchIntentForResult(intent: Intent) = Unit
            override fun launchIntent(intent: Intent) = Unit
        }
        viewModel.sendEvent(AuthEvent.AcceptData(proxy))
        awaitUntil { signInStarted }
        viewModel.sendEvent(AuthEvent.HandleSignInResult(proxy, Intent()))
        awaitUntil { viewModel.state.isLoggedIn }
        viewModel.sendEvent(AuthEvent.DeleteUserData(proxy))
        awaitUntil { viewModel.state.navEvent == NoteAction.ShowToast(pl.weldevo.notepad.R.string.deleted_user_success) }
    }

    @Test
    fun lockedAppAsksForThePinAndBackClosesAnOpenDrawer() {
        // An install that started before: its database is seeded, its PIN and app lock are set.
        runBlocking(Dispatchers.IO) {
            module.provideMigrationStateDao(database).save(MigrationState(initDone = true, itemsMigrated = true, recordsMigrated = true, backgroundsUpdated = true))
            module.providePreferencesDao(database).insertPreferences(Preferences())
            pins.setPin("1234"); pins.setAppLocked(true)
        }
        val viewModel = viewModel()
        awaitUntil { viewModel.state.navEvent == NoteAction.PinRequired }
        viewModel.sendEvent(AuthEvent.ScreenOpened)
        awaitUntil { viewModel.state.navEvent == NoteAction.Home }
        viewModel.sendEvent(AuthEvent.Resume)
        viewModel.sendEvent(AuthEvent.BackPressed)
        awaitUntil { viewModel.state.navEvent == NoteAction.CloseDrawer }
        viewModel.sendEvent(AuthEvent.Start)
        viewModel.sendEvent(AuthEvent.BackPressed)
        awaitUntil { viewModel.state.navEvent == NoteAction.SystemBack }
    }
}
