package pl.weldevo.notepad.features.home

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.backup.usecase.CheckBackupAvailableUseCase
import app.backup.usecase.ClearNotesUseCase
import app.backup.usecase.ExportNotesToFileUseCase
import app.backup.usecase.FirebaseAuthUseCase
import app.backup.usecase.FirebaseAuthUseCase2
import app.backup.usecase.GetBackupEnabledFlowUseCase
import app.backup.usecase.GetLastBackupDateUseCase
import app.backup.usecase.GetLoginStateFlowUseCase
import app.backup.usecase.HandleSignInResultUseCase
import app.backup.usecase.SetLastBackupDateUseCase
import app.backup.usecase.SignInWithIntentUseCase
import app.backup.usecase.SignOutUseCase
import app.backup.usecase.UploadToGoogleDriveUseCase
import app.core.LaunchbarController
import app.home.usecase.InitDbUseCase
import app.lock.usecase.GetAppLockUseCase
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import appstate.AppEvent
import appstate.AppEventBus
import appstate.AppLifecycleTracker
import categoryusecase.GetSelectedCategoryUseCase
import categoryusecase.SetSelectedCategoryUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notepad.ui.state.AuthEvent
import notepad.ui.state.Outcome
import notepad.ui.state.State
import notepad.usecases.GetSelrenixConfigUseCase
import pdfexport.PdfGenerator
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper
import pl.weldevo.notepad.features.pdf.PdfGeneratorState
import pl.weldevo.notepad.widget.HomeWidget
import pl.weldevo.notepad.widget.WidgetThemes
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase
import premiumusecase.SetPremiumUseCase
import usecase.GetWidgetThemeUseCase

/**
 * The app's start and its drawer: seeds the database on the first start, asks for the PIN when the
 * app lock is on, then opens home and the intent (quick action) the app was started with. It also
 * keeps the launch bar and the widget theme in step with premium, runs the daily automatic Drive
 * backup as the app is left, clears the notes when the user's data is deleted and offers the
 * survey. The category selected on home is HomeViewModel's; nothing here selects one.
 */
class HomeActivityViewModel @Inject constructor(
    private val context: Context,
    private val selrenixController: LaunchbarController,
    private val analyticsTracker: AnalyticsTracker,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val signOutUseCase: SignOutUseCase,
    private val getLoginStateFlowUseCase: GetLoginStateFlowUseCase,
    private val firebaseAuthUseCase2: FirebaseAuthUseCase2,
    private val pdfGenerator: PdfGenerator,
    private val setSelectedCategoryUseCase: SetSelectedCategoryUseCase,
    private val getSelectedCategoryUseCase: GetSelectedCategoryUseCase,
    private val uploadToGoogleDriveUseCase: UploadToGoogleDriveUseCase,
    private val createLocalBackupUseCase: ExportNotesToFileUseCase,
    private val getAutoBackupUseCase: GetBackupEnabledFlowUseCase,
    private val getLaunchBarSettingsUseCase: GetSelrenixConfigUseCase,
    private val setLastBackupDateUseCase: SetLastBackupDateUseCase,
    private val getLastBackupDateUseCase: GetLastBackupDateUseCase,
    private val clearNotesUseCase: ClearNotesUseCase,
    private val appEventBus: AppEventBus,
    private val pdfErrors: PdfErrorMessageMapper,
    private val isAppLockedUseCase: GetAppLockUseCase,
    private val getWidgetThemeUseCase: GetWidgetThemeUseCase,
    private val importLegacyDataUseCase: InitDbUseCase,
    private val setPremiumUseCase: SetPremiumUseCase,
    private val isPremiumUseCase: IsPremiumUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
    private val getPremiumOfferUseCase: GetPremiumOfferUseCase,
    private val canBackUpToDriveUseCase: CheckBackupAvailableUseCase,
    private val firebaseAuthUseCase: FirebaseAuthUseCase,
    private val handleSignInResultUseCase: HandleSignInResultUseCase,
    private val signInWithIntentUseCase: SignInWithIntentUseCase,
) : BaseViewModel<State, AuthEvent>() {

    private var started = false
    private var pendingIntent: Intent? = null
    private var surveyPending = false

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
            scope.launch { result.getOrNull()?.collect { premium -> runCatching { onPremium(premium) } } }
        }
        viewModelScope.launch { appEventBus.events.collect(::onAppEvent) }
    }

    private suspend fun onPremium(premium: Boolean) {
        updateState { copy(noAds = premium, showNonPremiumFeatures = !premium) }
        // The launch bar as the settings have it; a premium theme shows only with premium.
        val (launchBarOn, launchBarTheme) = getLaunchBarSettingsUseCase.run(Unit)
        selrenixController.applyTheme(context, launchBarOn, launchBarTheme, premium)
        // Without premium a premium widget theme goes back to the default one.
        if (!premium && WidgetThemes.getThemes()[getWidgetThemeUseCase.run(Unit)]?.second == true) {
            HomeWidget.applyStoredTheme(context)
        }
    }

    override fun handleEvent(event: AuthEvent) {
        when (event) {
            is AuthEvent.NewIntent -> if (started && state.navEvent == NoteAction.Idle) navigate(NoteAction.ProcessIntent(event.intent)) else pendingIntent = event.intent
            is AuthEvent.ScreenOpened, is AuthEvent.PinUnlocked -> showHome()
            // The activity sends every action back once it has acted on it; an action set since
            // then (home after the first render) stays until it is acted on too.
            is AuthEvent.Navigate -> if (event.navEvent == state.navEvent) navigate(nextAction())
            is AuthEvent.Resume -> updateState { copy(isDrawerOpen = true) }
            is AuthEvent.Start -> updateState { copy(isDrawerOpen = false) }
            // The activity resumes (Clear), pauses, or is rebuilt for a new language or theme.
            is AuthEvent.Clear -> appLifecycleTracker.onResume()
            is AuthEvent.Pause -> appLifecycleTracker.onPause()
            is AuthEvent.Refresh -> appLifecycleTracker.onRecreate()
            is AuthEvent.BackPressed -> navigate(if (state.isDrawerOpen) NoteAction.CloseDrawer else NoteAction.SystemBack)
            is AuthEvent.Premium -> {
                analyticsTracker.track(AnalyticsEvent.click_get_premium_from_menu)
                // A premium user has nothing to buy: the drawer only closes.
                getPremiumOfferUseCase(Unit, viewModelScope) { offer ->
                    navigate(if (offer.getOrDefault(false)) NoteAction.PremiumFromDrawer else NoteAction.CloseDrawer)
                }
            }
            is AuthEvent.RateUs -> navigate(NoteAction.ShowRateDialog)
            is AuthEvent.ChangeLanguage -> navigate(NoteAction.LanguagePicker)
            // Signing in starts after the data-collection consent; the Google account's result
            // comes back through the activity's launchers.
            is AuthEvent.Login -> navigate(NoteAction.DataCollectionDialog)
            is AuthEvent.AcceptData -> firebaseAuthUseCase2(event.proxy, scope)
            is AuthEvent.HandleSignInResult -> handleSignInResultUseCase(Pair(event.firebaseAuthUiProxy, event.intent), scope)
            is AuthEvent.HandleReAuthResult -> event.intent?.let { signInWithIntentUseCase(it, scope) }
            // The backup screen deletes the data the same way; either tells the bus.
            is AuthEvent.DeleteUserData -> firebaseAuthUseCase(Pair(event.firebaseAuthUiProxy) { deleted: Boolean ->
                if (deleted) appEventBus.post(AppEvent.UserDataDeleted)
                navigate(NoteAction.ShowToast(if (deleted) R.string.deleted_user_success else R.string.error_while_delete))
            }, scope)
            is AuthEvent.LogoutClicked -> navigate(NoteAction.LogoutDialog)
            is AuthEvent.Logout -> signOutUseCase(Unit, scope) { updateState { copy(isLoggedIn = false, userPhotoPath = null) } }
            // The premium state the SDK reports is kept in the app's premium preferences.
            is AuthEvent.AdsStateChanged -> {
                updateState { copy(noAds = event.noAds) }
                setPremiumUseCase(event.noAds, scope)
            }
            is AuthEvent.ConvertToPdf -> convertToPdf()
            else -> Unit
        }
    }

    private fun onAppEvent(event: AppEvent) {
        when (event) {
            is AppEvent.UserDataDeleted -> clearNotesUseCase(Unit, scope)
            is AppEvent.Background -> backUpToDriveIfDue()
            // The survey is offered once, on the session from which the SDK's rate dialog may
            // show too (PremiumHelperUtils: rateSessionStart(3)).
            is AppEvent.SessionStarted -> if (event.count == SURVEY_SESSION) {
                if (started && state.navEvent == NoteAction.Idle) navigate(NoteAction.Survey) else surveyPending = true
            }
        }
    }

    /** After an action is done: the intent that waited for home, then the survey, else nothing. */
    private fun nextAction(): NoteAction {
        if (!started) return NoteAction.Idle
        pendingIntent?.let { pendingIntent = null; return NoteAction.ProcessIntent(it) }
        if (surveyPending) { surveyPending = false; return NoteAction.Survey }
        return NoteAction.Idle
    }

    /**
     * The automatic backup ("every day"): as the app is left, a signed-in premium user who
     * switched it on gets the notes backed up to Drive when the last backup is a day old. It runs
     * in a scope of its own, so it goes on when leaving the app clears this view model.
     */
    private fun backUpToDriveIfDue() = CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            val due = isPremiumUseCase.run(Unit) && getAutoBackupUseCase.run(Unit).first() &&
                getLoginStateFlowUseCase.run(Unit).first().first &&
                System.currentTimeMillis() - getLastBackupDateUseCase.run(Unit) >= DAY_MS
            if (!due) return@launch
            // With recordings and images, as the backup screen's switches start.
            val (_, count) = createLocalBackupUseCase.run(Pair(true, true))
            if (!canBackUpToDriveUseCase.run(Unit)) return@launch
            uploadToGoogleDriveUseCase.run(count)
            setLastBackupDateUseCase.run(System.currentTimeMillis())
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

    companion object {
        private const val SURVEY_SESSION = 3
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
