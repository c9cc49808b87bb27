package pl.weldevo.notepad.features.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.backup.usecase.FirebaseAuthUseCase
import app.backup.usecase.FirebaseAuthUseCase2
import app.backup.usecase.GetLoginStateFlowUseCase
import app.backup.usecase.HandleSignInResultUseCase
import app.backup.usecase.SignInWithIntentUseCase
import app.backup.usecase.SignOutUseCase
import app.home.usecase.InitDbUseCase
import app.lock.usecase.GetAppLockUseCase
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notepad.ui.state.AuthEvent
import notepad.ui.state.Outcome
import notepad.ui.state.State
import pdfexport.PdfGenerator
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper
import pl.weldevo.notepad.features.pdf.PdfGeneratorState
import premiumusecase.ObservePremiumUseCase

/**
 * The app's start and its drawer: seeds the database on the first start, asks for the PIN when the
 * app lock is on, then opens home and the intent (quick action) the app was started with.
 */
class HomeActivityViewModel @Inject constructor(
    private val context: Context,
    private val signOutUseCase: SignOutUseCase,
    private val pdfGenerator: PdfGenerator,
    private val isAppLockedUseCase: GetAppLockUseCase,
    private val importLegacyDataUseCase: InitDbUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
    private val pdfErrors: PdfErrorMessageMapper,
    private val getLoginStateFlowUseCase: GetLoginStateFlowUseCase,
    private val firebaseAuthUseCase2: FirebaseAuthUseCase2,
    private val firebaseAuthUseCase: FirebaseAuthUseCase,
    private val handleSignInResultUseCase: HandleSignInResultUseCase,
    private val signInWithIntentUseCase: SignInWithIntentUseCase,
) : BaseViewModel<State, AuthEvent>() {

    private var started = false
    private var pendingIntent: Intent? = null

    override fun createInitialState() = State(loadingVisible = true, appState = Outcome.Loading)

    init {
        // Seeding waits for the content server's stickers, so the start does not wait for it.
        importLegacyDataUseCase(Pair(scope, context), scope)
        // The result is handled on the main thread, in turn with the activity's events.
        isAppLockedUseCase(Unit, viewModelScope) { locked ->
            if (locked.getOrDefault(false)) navigate(NoteAction.PinRequired) else showHome()
        }
        getLoginStateFlowUseCase(Unit, scope) { result ->
            scope.launch { result.getOrNull()?.collect { (signedIn, _) -> updateState { copy(isLoggedIn = signedIn) } } }
        }
        observePremiumUseCase(Unit, scope) { result ->
            scope.launch { result.getOrNull()?.collect { premium -> updateState { copy(noAds = premium, showNonPremiumFeatures = !premium) } } }
        }
    }

    override fun handleEvent(event: AuthEvent) {
        when (event) {
            is AuthEvent.NewIntent -> if (started && state.navEvent == NoteAction.Idle) navigate(NoteAction.ProcessIntent(event.intent)) else pendingIntent = event.intent
            is AuthEvent.ScreenOpened, is AuthEvent.PinUnlocked -> showHome()
            // The activity sends every action back once it has acted on it; an action set since
            // then (home after the first render) stays until it is acted on too.
            is AuthEvent.Navigate -> if (event.navEvent == state.navEvent) navigate(pendingIntent?.takeIf { started }?.let { pendingIntent = null; NoteAction.ProcessIntent(it) } ?: NoteAction.Idle)
            is AuthEvent.Resume -> updateState { copy(isDrawerOpen = true) }
            is AuthEvent.Start -> updateState { copy(isDrawerOpen = false) }
            is AuthEvent.BackPressed -> navigate(if (state.isDrawerOpen) NoteAction.CloseDrawer else NoteAction.SystemBack)
            is AuthEvent.Premium -> navigate(NoteAction.PremiumFromDrawer)
            is AuthEvent.RateUs -> navigate(NoteAction.ShowRateDialog)
            is AuthEvent.ChangeLanguage -> navigate(NoteAction.LanguagePicker)
            // Signing in starts after the data-collection consent; the Google account's result
            // comes back through the activity's launchers.
            is AuthEvent.Login -> navigate(NoteAction.DataCollectionDialog)
            is AuthEvent.AcceptData -> firebaseAuthUseCase2(event.proxy, scope)
            is AuthEvent.HandleSignInResult -> handleSignInResultUseCase(Pair(event.firebaseAuthUiProxy, event.intent), scope)
            is AuthEvent.HandleReAuthResult -> event.intent?.let { signInWithIntentUseCase(it, scope) }
            is AuthEvent.DeleteUserData -> firebaseAuthUseCase(Pair(event.firebaseAuthUiProxy) { deleted: Boolean ->
                navigate(NoteAction.ShowToast(if (deleted) R.string.deleted_user_success else R.string.error_while_delete))
            }, scope)
            is AuthEvent.LogoutClicked -> navigate(NoteAction.LogoutDialog)
            is AuthEvent.Logout -> signOutUseCase(Unit, scope) { updateState { copy(isLoggedIn = false, userPhotoPath = null) } }
            is AuthEvent.AdsStateChanged -> updateState { copy(noAds = event.noAds) }
            is AuthEvent.ConvertToPdf -> convertToPdf()
            else -> Unit
        }
    }

    private fun showHome() {
        started = true
        updateState { copy(loadingVisible = false, appState = Outcome.Success) }
        navigate(NoteAction.Home)
    }

    private fun convertToPdf() {
        updateState { copy(loadingVisible = true) }
        scope.launch {
            pdfGenerator.createPdfFromAllNotes()
            when (val pdf = pdfGenerator.pdfState.first { it is PdfGeneratorState.Success || it is PdfGeneratorState.Error }) {
                is PdfGeneratorState.Success -> navigate(NoteAction.OpenPdf(pdf.pdfUri))
                is PdfGeneratorState.Error -> navigate(NoteAction.ShowToastFromText(pdfErrors.toMessage(pdf.exception)))
                else -> Unit
            }
            pdfGenerator.reset()
            updateState { copy(loadingVisible = false) }
        }
    }

    private fun navigate(action: NoteAction) {
        updateState { copy(navEvent = action) }
    }
}
