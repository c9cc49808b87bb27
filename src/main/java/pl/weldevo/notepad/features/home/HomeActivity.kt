/*
 * Hosts the app's navigation graph and side drawer, and turns every user action, lifecycle
 * callback and activity result into an AuthEvent for HomeActivityViewModel. The view model answers
 * with State, which render draws as the account header, premium items and loading overlay, and
 * with one NoteAction, which handleNavEvent carries out as navigation, a dialog, a share or intent
 * handling. Launch intents are never handled directly: onCreate and onNewIntent send them as
 * NewIntent, and they are acted on only when a ProcessIntent action comes back through render. The
 * PIN screens share one callback slot in pinNavigationManager, so each PIN flow sets its callback
 * before it navigates.
 */
package pl.weldevo.notepad.features.home

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.telriro.permissions.MultiplePermissionsRequester
import common.AppLanguage
import app.resources.setColoredTitle as setTitleColor
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityMainBinding
import app.ext.hideKeyboard
import app.ext.resolveBooleanAttr
import app.ext.setVisibleOrGone
import java.util.Locale
import javax.inject.Inject
import language.LanguagePickerDialog
import locale.LocaleHelper
import logging.Logger
import app.navigation.NoteAction
import app.talrivio.PinNavigationManager
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.app.NotepadApplication
import pl.weldevo.notepad.core.presentation.BaseActivity
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import pl.weldevo.notepad.features.home.presentation.NotepadNavigationView
import app.notes.repository.ItemRepository
import signin.SignInResult
import signin.SignInResultListener
import notepad.ui.state.AuthEvent
import notepad.ui.state.State
import app.firebase.FirebaseAuthUiProxy
import app.peltebex.PremiumHelperUtils
import app.peltebex.PermissionHelper.audioPermissions
import app.peltebex.PermissionHelper.cameraPermissions
import app.peltebex.PermissionHelper.notificationPermissions

/**
 * Implements FirebaseAuthUiProxy so sign-in code can start its intents through this activity's
 * result launchers, and SignInResultListener so a finished sign-in reaches the view model.
 */
@AndroidEntryPoint
class HomeActivity :
    Hilt_HomeActivity<ActivityMainBinding, State, AuthEvent, HomeActivityViewModel>(),
    NavController.OnDestinationChangedListener, FirebaseAuthUiProxy, SignInResultListener {

    /**
     * Used by launchIntentForResult. The result data goes to the view model together with this
     * activity. It is registered as a field so that it exists before the activity starts.
     */
    private val legacySignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            viewModel.sendEvent(AuthEvent.HandleSignInResult(this, r.data))
        }

    /**
     * Used by launchIntent. Only the result data is forwarded, as a re-authentication result.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            viewModel.sendEvent(AuthEvent.HandleReAuthResult(r.data))
        }

    /**
     * Launched for a RequestNotificationPermission action. Finish is sent only when permission is
     * granted; a denial sends nothing.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                viewModel.sendEvent(AuthEvent.Finish)
            }
        }

    /**
     * Stops the first destination callback from counting as a screen change in
     * onDestinationChanged. updateFirstNavigationDone can set it from outside.
     */
    private var firstNavigationDone = false
    /**
     * Set by shareAsPdf just before the chooser opens. The next onResume clears it and reports the
     * return from sharing once.
     */
    private var shareInProgress = false

    /**
     * These three requesters are built in onCreate before super.onCreate, and until then they are
     * null. This one is built from audioPermissions(). Only this class can assign them.
     */
    var storagePermissionRequester: MultiplePermissionsRequester? = null
        private set
    var notificationPermissionRequester: MultiplePermissionsRequester? = null
        private set
    var cameraPermissionRequester: MultiplePermissionsRequester? = null
        private set

    /** False once the state is saved, when a dialog can no longer be shown. */
    fun isReadyForDialog() = !supportFragmentManager.isStateSaved

    /**
     * Holds the single on-PIN-entered callback. Each caller replaces it with setOnPinEntered
     * before showing the PIN screen, so the most recent flow decides what happens after the PIN is
     * entered.
     */
    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    /**
     * Read by openNote to load a note by the id carried in an intent.
     */
    @Inject
    lateinit var settingsStore: ItemRepository

    /**
     * Shown only when canShowDialog() allows it. The array of codes from AppLanguage is spread
     * into the list the picker shows.
     */
    private fun showLanguagePicker() {

        if (canShowDialog()) {
            val languages = AppLanguage.codes()

            LanguagePickerDialog.Builder(this).setOnLanguageSelected { selected ->
                onLanguageSelected(selected)
            }.setLanguages(listOf(*languages)).show()
        }
    }

    /**
     * A null selection does nothing. Otherwise the locale is stored and the activity is recreated,
     * which also sends Refresh through the recreate override.
     */
    private fun onLanguageSelected(selected: String?) {
        Logger.d("locale onChangeLanguageClicked: selectedLanguageCode $selected")
        if (selected != null) {
            LocaleHelper.setLocale(selected, this)
            recreate()
        }
    }

    /**
     * Replaces the whole graph with one that starts at the enter-PIN screen, so nothing sits below
     * it in the back stack. isEnterPinShown is true while the PIN screen is up; entering the PIN
     * clears it and sends ScreenOpened.
     */
    private fun navigateToPinSetup() {
        pinNavigationManager.setOnPinEntered {
            pinNavigationManager.isEnterPinShown = false
            viewModel.sendEvent(AuthEvent.ScreenOpened)
        }
        pinNavigationManager.isEnterPinShown = true
        val navController = findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.navigation_graph)
        navGraph.setStartDestination(R.id.fragment_enter_pin)
        navController.graph = navGraph
    }

    private fun openFromHome() {
        launchFromHomeActivity()
    }

    /**
     * Every premium screen opened from this activity goes through here, so the same source string
     * is reported whichever action led to it.
     */
    fun launchFromHomeActivity(tag: String? = null) {
        PremiumHelperUtils.showPremium(
            this,
            "from_home_activity"
        )
    }

    /**
     * Handles PremiumFromDrawer: the drawer is closed first, then the premium screen opens.
     */
    private fun resetAndOpenHome() {
        closeDrawer()
        launchFromHomeActivity()
    }

    private fun handleIntentSafely(intent: Intent) {
        try {
            handleIntentAction(intent)
        } catch (e: IllegalStateException) {
            // the back stack could not be handled; reset to home and try once more
            runCatching {
                navigateToHome()
                handleIntentAction(intent)
            }
        }
    }

    /**
     * Posting the call defers it until after NavigationView has finished handling the tap.
     * Returning true from the item listener marks the item as selected, so action-only items would
     * otherwise stay highlighted.
     */
    private fun postUncheckMenuItem(it: View, menuItem: MenuItem) {
        it.post { uncheckMenuItem(menuItem) }
    }

    private fun uncheckMenuItem(menuItem: MenuItem) {
        menuItem.isChecked = false
    }


    override val viewModel by viewModels<HomeActivityViewModel>()

    /**
     * Runs on every render. The login and logout buttons are mutually exclusive, and the account
     * item is visible only when logged in. The delete-data item is recolored each time.
     */
    private fun updateAccountState(isLoggedIn: Boolean, photopath: String?) {
        val binding = binding.navView
        val header = binding.getHeader()
        header.loginBtn.setVisibleOrGone(!isLoggedIn)
        header.logoutBtn.setVisibleOrGone(isLoggedIn)


        setHeaderImage(photopath)
        val account = binding.menu.findItem(R.id.account)
        account.isVisible = isLoggedIn
        val deleteData = binding.menu.findItem(R.id.delete_data)

        deleteData.setTitleColor(ContextCompat.getColor(this, R.color.theme_red_light_primary))
    }

    private fun setLoadingVisible(isVisible: Boolean){
        binding.loadingContainer.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    private fun showLogoutDialog() {
        CustomAlertDialog.newInstance(
            null,
            { viewModel.sendEvent(AuthEvent.Logout) },
            null,
            getString(R.string.logout_title),
            getString(R.string.logout_message),
            getString(R.string.yes)
        ).show(supportFragmentManager, "")
    }

    /**
     * The profile photo is drawn into the logout button. Glide's into() returns a target that is
     * not null, so the default picture is used only when the path is null.
     */
    private fun setHeaderImage(photopath: String?) {
        val header: AppCompatImageView = binding.navView.getHeader().logoutBtn
        val loaded = photopath?.let {
            Glide.with(this)
                .load(it)
                .into(header)
        }
        if (loaded == null)
            header.setImageResource(R.drawable.ic_profile_pic)
    }


    /**
     * Throws if the nav host fragment is not in the layout. Every navigation call here goes
     * through it, so none can run before the content view is set.
     */
    private fun findNavController(): NavController {
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
    }

    /**
     * Requires the Application object to be a NotepadApplication; otherwise the cast throws.
     */
    private fun getAppComponent() = (application as NotepadApplication).getAppComponent()

    /**
     * Skips this class's onBackPressed override, which only informs the view model. Default back
     * handling runs only when the view model answers with SystemBack.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * The header's back button takes the same path as the system back key.
     */
    private fun onAvatarClicked(it: View) {
        viewModel.sendEvent(AuthEvent.BackPressed)
    }

    private fun onLoginClicked(it: View) {
        viewModel.sendEvent(AuthEvent.Login)
    }

    private fun onLogoutClicked(it: View) {
        viewModel.sendEvent(AuthEvent.LogoutClicked)
    }

    private fun onPremiumClicked(it: View) {
        viewModel.sendEvent(AuthEvent.Premium)
    }

    /**
     * The first group of items are one-off actions: they are unchecked again and never navigate.
     * Every other item first finishes note editing and then navigates through NavigationUI. The
     * drawer is always closed, and true is always returned.
     */
    private fun onNavigationItemSelected(binding: NotepadNavigationView, it: MenuItem): Boolean {

        when (it.itemId) {
            R.id.customer_support -> {
                postUncheckMenuItem(binding, it)
                PremiumHelperUtils.contactSupport(this)
            }

            R.id.share_app -> {
                postUncheckMenuItem(binding, it)
                PremiumHelperUtils.shareApp(this)
            }

            R.id.personalized_ads -> {
                postUncheckMenuItem(binding, it)
                PremiumHelperUtils.showPersonalizedAdsSettings(this)
            }

            R.id.privacy -> {
                postUncheckMenuItem(binding, it)
                PremiumHelperUtils.openPrivacyPolicy(this)
            }

            R.id.terms_and_conditions -> {
                postUncheckMenuItem(binding, it)
                PremiumHelperUtils.openTermsAndConditions(this)
            }

            R.id.delete_data -> {
                postUncheckMenuItem(binding, it)
                viewModel.sendEvent(AuthEvent.DeleteUserData(this))
            }

            R.id.rate_us -> {
                postUncheckMenuItem(binding, it)
                viewModel.sendEvent(AuthEvent.RateUs)
            }

            R.id.convert_to_pdf -> {
                postUncheckMenuItem(binding, it)
                viewModel.sendEvent(AuthEvent.ConvertToPdf)
            }

            R.id.change_language -> {
                postUncheckMenuItem(binding, it)
                viewModel.sendEvent(AuthEvent.ChangeLanguage)
            }

            else -> {
                finishNoteEditing()
                when (it.itemId) {
                    // These destinations are reached from home directly. Example: while on
                    // archive, choosing trash pops back to home first, so pressing back on trash
                    // returns to home, not to archive.
                    R.id.pinSettingsFragment,
                    R.id.fragment_archive,
                    R.id.fragment_trash,
                    R.id.calendarFragment,
                    R.id.backupFragment,
                    R.id.reminderManagerFragment -> {
                        findNavController().popBackStack(
                            R.id.homeFragment, false
                        )
                    }
                }
                binding.selectMenuItem(it.itemId)
                NavigationUI.onNavDestinationSelected(it, findNavController())
            }
        }
        closeDrawer()
        return true
    }

    /**
     * A failed token fetch is ignored. On success only a log line is written; the token value is
     * not read here.
     */
    private fun onTokenReceived(it: Task<String>) {
        if (!it.isSuccessful) return

        Logger.d("token robin received")
    }

    private fun logAppStart(action: String?) {
        Logger.d("APPSTART AC $action")
    }

    /**
     * Acts only while the editor is the current destination. The last child fragment of the nav
     * host is the one on screen; if it is not a NoteFragment, nothing happens.
     */
    private fun finishNoteEditing() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.add_edit_note_fragment) {
            val fragments = binding.navHostFragment.getFragment<NavHostFragment>().childFragmentManager.fragments
            val noteFragment = fragments.lastOrNull() as? NoteFragment
            noteFragment?.finishEditing()
        }
    }

    /**
     * The theme and the permission requesters are set up before super.onCreate. The launch intent
     * is passed on only at the end, after the window is configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        getAppComponent().applyTheme(this)
        storagePermissionRequester =
            MultiplePermissionsRequester(this, audioPermissions())
        notificationPermissionRequesterInit()
        super.onCreate(savedInstanceState)


        this.hideKeyboard()
        LocaleHelper.applyLocale(this)

        val languageToLoad = LocaleHelper.getLanguage()
        // Layout direction follows the stored language. For example, "ar" gives right-to-left and
        // "en" left-to-right. With no stored language, the window keeps its default direction.
        if (languageToLoad != null) {
            window.decorView.layoutDirection =
                if (TextUtils.getLayoutDirectionFromLocale(Locale(languageToLoad)) == View.LAYOUT_DIRECTION_RTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        WindowCompat.setDecorFitsSystemWindows(window, true)

        // handle first intent
        intent.also {
            Logger.i("APPSTARTintent cr ${it.action}")
            // The intent goes to the view model instead of being handled here. Navigation for it
            // happens only when a ProcessIntent action reaches render.
            viewModel.sendEvent(AuthEvent.NewIntent(it))
        }
    }

    private fun notificationPermissionRequesterInit() {
        notificationPermissionRequester =
            MultiplePermissionsRequester(this, notificationPermissions())
        cameraPermissionRequester =
            MultiplePermissionsRequester(this, cameraPermissions())
    }

    /**
     * A null intent is ignored. Otherwise it follows the same view-model path as the first intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            Logger.i("APPSTARTintent new ${intent.action}")
            viewModel.sendEvent(AuthEvent.NewIntent(it))
        }
    }

    /**
     * The app component may recreate the activity for the new ads consent before the view model is
     * told about it.
     */
    override fun onAdsConsentChanged(adsEnabled: Boolean) {
        getAppComponent().recreateIfNeeded(this, adsEnabled)
        viewModel.sendEvent(AuthEvent.AdsStateChanged(adsEnabled))
    }

    /**
     * Pause is sent before super.onPause, while the activity is still fully running.
     */
    override fun onPause() {
        viewModel.sendEvent(AuthEvent.Pause)
        super.onPause()
    }

    /**
     * The personalized-ads item is rechecked on each resume, because its availability can change
     * while the app is in the background.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(AuthEvent.Clear)
        binding.navView.menu.findItem(R.id.personalized_ads).isVisible =
            PremiumHelperUtils.isPersonalizedAdsAvailable()
        if (shareInProgress) {
            shareInProgress = false
            PremiumHelperUtils.onReturnFromShare(this, 1000)
        }
    }

    /**
     * The binding is inflated with the activity's own layoutInflater. The app component is given
     * the root view to set as content, instead of calling setContentView here.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityMainBinding {
        val binding = ActivityMainBinding.inflate(layoutInflater)
        getAppComponent().applyContentView(this, binding.root)
        return binding
    }

    /**
     * Every recreate, including one after a language change, first sends Refresh to the view model
     * and then tears the activity down.
     */
    override fun recreate() {
        viewModel.sendEvent(AuthEvent.Refresh)
        super.recreate()
    }

    /**
     * The header, premium state and loading overlay are drawn from state, and the pending NavEvent
     * is carried out. For the log, commas are replaced by newlines so each state field shows on
     * its own line.
     */
    override fun render(state: State) {
        logAppStart("HomeActivityRender $state".replace(",", "\n    "))
        updateAccountState(state.isLoggedIn, state.userPhotoPath)
        updatePremiumState(state.showNonPremiumFeatures)
        handleNavEvent(state.navEvent)
        setLoadingVisible(state.loadingVisible)
    }


    /**
     * Unlike PIN setup, this pushes the PIN screen on top of the current one, with an "unlock"
     * label. Entering the PIN pops it and sends PinUnlocked.
     */
    private fun navigateToUnlock() {
        pinNavigationManager.setOnPinEntered {
            findNavController().popBackStack()
            viewModel.sendEvent(AuthEvent.PinUnlocked)
        }
        findNavController().navigate(
            R.id.fragment_enter_pin,
            bundleOf("label" to getString(R.string.unlock))
        )
    }

    /**
     * launchWhenResumed holds the navigation until the activity is resumed, so a Survey action
     * rendered while paused still opens later.
     */
    private fun openSurvey() {
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(R.id.surveyFragment)
        }
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Lets other classes open the drawer, even while swiping is locked; the lock blocks only the
     * user's swipe.
     */
    fun openDrawerExternal() {
        openDrawer()
    }

    /**
     * Gives FirebaseAuthUiProxy users this activity.
     */
    override val activity get() = this

    override fun setupListeners() {
        val bottomNavigationView = binding.navView
        NavigationUI.setupWithNavController(bottomNavigationView, findNavController())
        val header = bottomNavigationView.getHeader()
        header.backBtn.setOnClickListener(this::onAvatarClicked)
        header.loginBtn.setOnClickListener(this::onLoginClicked)
        header.logoutBtn.setOnClickListener(this::onLogoutClicked)
        arrayOf(header.headerImg, header.premiumBtn).forEach {
            it.setOnClickListener(this::onPremiumClicked)
        }
        // NavigationView keeps only one item listener, so this replaces the one installed by
        // setupWithNavController above. All item taps therefore go through
        // onNavigationItemSelected.
        bottomNavigationView.setNavigationItemSelectedListener(
            { menuItem ->
                onNavigationItemSelected(bottomNavigationView, menuItem)
            }
        )

        // The drawer cannot be swiped open until navigateToHome unlocks it.
        binding.drawerLayout.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            GravityCompat.START
        )

        // The keyboard is hidden as soon as the drawer starts sliding. Opening the drawer sends
        // Resume and closing it sends Start.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                viewModel.sendEvent(AuthEvent.Resume)
            }

            override fun onDrawerClosed(drawerView: View) {
                viewModel.sendEvent(AuthEvent.Start)
            }

            override fun onDrawerStateChanged(newState: Int) {

            }

        })
        // NavController calls a new listener at once for the current destination. That first call
        // is the one firstNavigationDone skips.
        findNavController().addOnDestinationChangedListener(this)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            this::onTokenReceived
        )
    }


    /**
     * Back is not passed to super here. The view model decides and may answer with SystemBack.
     */
    override fun onBackPressed() {
        viewModel.sendEvent(AuthEvent.BackPressed)
    }


    override fun launchIntent(signInIntent: Intent) {
        signInLauncher.launch(signInIntent)
    }

    override fun launchIntentForResult(signInIntent: Intent) {
       legacySignInLauncher.launch(signInIntent)
    }

    /**
     * The content of the result is not read; the view model gets only SignInComplete.
     */
    override fun onResult(result: SignInResult) {
        viewModel.sendEvent(AuthEvent.SignInComplete)
    }

    /**
     * Keeps the drawer selection and the status bar in step with the screen. From the second
     * change on, each change is reported as a screen change.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        args: Bundle?,
    ) {
        Logger.d("destination changed ${destination.label} ${destination.route}")
        val binding = binding.navView
        binding.selectMenuItem(destination.id)

        if (destination.id == R.id.add_edit_note_fragment) {
            // The editor always uses a light status bar, with dark icons. Every other screen
            // follows the theme's n_is_dark attribute.
            WindowInsetsControllerCompat(window, this.binding.root).isAppearanceLightStatusBars =
                true
        } else {
            val isDarkTheme = binding.resolveBooleanAttr(R.attr.n_is_dark)
            WindowInsetsControllerCompat(window, this.binding.root).isAppearanceLightStatusBars =
                !isDarkTheme
        }

        if (firstNavigationDone) {
            PremiumHelperUtils.onScreenChanged(this)
        } else {
            firstNavigationDone = true
        }
    }

    private fun handleNavEvent(navEvent: NoteAction) {

        // Any action other than Idle is first reported back to the view model as Navigate, then
        // carried out below.
        if (navEvent != NoteAction.Idle)
            viewModel.sendEvent(AuthEvent.Navigate(navEvent))

        // NoAction and any other action type do nothing here.
        when (navEvent) {
            is NoteAction.Premium -> launchFromHomeActivity()
            is NoteAction.Unlock -> navigateToUnlock()
            is NoteAction.ShowPremium -> openFromHome()
            is NoteAction.ShowToast -> showToast(getString(navEvent.resStringId))
            is NoteAction.OpenPdf -> shareAsPdf(navEvent.uri)
            is NoteAction.DataCollectionDialog -> showDataCollectionDialog()
            is NoteAction.LogoutDialog -> showLogoutDialog()
            is NoteAction.CloseDrawer -> closeDrawer()
            is NoteAction.SystemBack -> callSuperOnBackPressed()
            is NoteAction.NoAction -> Unit
            is NoteAction.LanguagePicker -> showLanguagePicker()
            is NoteAction.ShowRateDialog -> PremiumHelperUtils.showRateDialog(
                supportFragmentManager
            )

            is NoteAction.Survey -> openSurvey()
            is NoteAction.ShowToastFromText -> showToast(navEvent.text)
            is NoteAction.PinRequired -> navigateToPinSetup()
            is NoteAction.Home -> navigateToHome()
            is NoteAction.PremiumFromDrawer -> resetAndOpenHome()
            is NoteAction.ProcessIntent -> handleIntentSafely(navEvent.intent)
            is NoteAction.RequestNotificationPermission -> {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            else -> Unit
        }
    }

    /**
     * Premium entry points show only when canBePremium is true. The support item's title also
     * switches; for example, false gives the VIP customer support title.
     */
    private fun updatePremiumState(canBePremium: Boolean) {
        val binding = binding.navView
        val header = binding.getHeader()
        header.premiumBtn.setVisibleOrGone(canBePremium)
        header.premiumText.setVisibleOrGone(canBePremium)
        binding.menu.findItem(R.id.customer_support)
            .setTitle(if (canBePremium) R.string.settings_customer_support else R.string.settings_vip_customer_support)
    }

    /**
     * Only the accept button sends an event, and that event carries this activity.
     */
    private fun showDataCollectionDialog() {
        CustomAlertDialog.newInstance(
            null,
            { viewModel.sendEvent(AuthEvent.AcceptData(this)) },
            null,
            getString(R.string.data_collection),
            getString(R.string.collecting_data_info),
            getString(R.string.accept)
        ).show(supportFragmentManager, "")
    }

    /**
     * The app-start skip and shareInProgress are set before the chooser opens, so coming back from
     * the share target counts as a return from sharing. If no activity can take the intent, the
     * error is only logged.
     */
    private fun shareAsPdf(uri: Uri) {
        Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            try {
                PremiumHelperUtils.ignoreNextAppStart()
                shareInProgress = true
                startActivity(Intent.createChooser(this, ""))
            } catch (ex: ActivityNotFoundException) {
                Logger.e(ex)
            }
        }
    }

    /**
     * Example: ACTION_NEW_NOTE_WITH_PHOTO calls this with the default text type and that action
     * string, so the bundle holds id 0, the text type and postAction set to that action.
     */
    private fun openNewNote(type: Int = NoteType.TextType.toInt(), actionId: String? = null) {
        findNavController().currentDestination?.id

        // The editor is always pushed directly onto home. It receives id 0 and noteType (a text
        // note by default, or a checklist). postAction is added only when given.
        findNavController().popBackStack(R.id.homeFragment, false)
        findNavController().navigate(
            R.id.add_edit_note_fragment,
            Bundle().apply {
                putLong("id", 0L)
                putInt("noteType", type)
                if (actionId != null)
                    putString("postAction", actionId)
            })
    }

    /**
     * The back stack is first reset to home, and any open recording-source or image-source dialog
     * is removed. Then a note id takes priority over the action. Example: a missing itemID gives
     * -1 and falls through to the action mapping; an action not in the list is only logged.
     */
    private fun handleIntentAction(intent: Intent) {
        Logger.i("APPSTARTintent exe ${intent.action}")
        findNavController().popBackStack(R.id.homeFragment, false)
        val fragmentManager = this.supportFragmentManager
        fragmentManager.findFragmentByTag("RECORDING_SOURCE_DIALOG_TAG")?.let {
            fragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }

        fragmentManager.findFragmentByTag("IMAGE_SOURCE_DIALOG_TAG")?.let {
            fragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
        // A reminder's notification names its note.
        val noteId = intent.getLongExtra("itemID", -1L)
        if (noteId > 0) {
            openNote(noteId)
            return
        }
        // The three media actions pass their own action string on as postAction. The two plain
        // actions differ only by note type.
        intent.action?.let { action ->
            when (action) {
                "ACTION_NEW_CHECKLIST" -> {
                    openNewNote(NoteType.ChecklistType.toInt())
                    return
                }

                "ACTION_NEW_NOTE" -> {
                    openNewNote()
                    return
                }

                "ACTION_NEW_NOTE_WITH_DRAWING" -> {
                    openNewNote(actionId = intent.action)
                    return
                }

                "ACTION_NEW_NOTE_WITH_PHOTO" -> {
                    openNewNote(actionId = intent.action)
                    return
                }

                "ACTION_NEW_NOTE_WITH_RECORDING" -> {
                    openNewNote(actionId = intent.action)
                    return
                }

                else -> {}
            }
        }
        Logger.i("appflow intent exe no action for ${intent.action}")
    }

    // A locked note opens after its PIN, as from the home list.
    private fun openNote(noteId: Long) = lifecycleScope.launch {
        // Runs in lifecycleScope because the note is loaded by the repository call. An id with no
        // note does nothing. An unlocked note opens at once; a locked one first sets the PIN
        // callback and then shows the PIN screen.
        val note = settingsStore.getItemById(noteId) ?: return@launch
        val args = bundleOf("id" to noteId, "noteType" to note.getType().toInt())
        if (!note.isLockedByUser) return@launch findNavController().navigate(R.id.add_edit_note_fragment, args)
        pinNavigationManager.setOnPinEntered { findNavController().navigate(R.id.action_EnterPinFragment_to_NoteFragment, args) }
        findNavController().navigate(R.id.fragment_enter_pin)
    }

    /**
     * Lets other screens make the next destination change count, or not count, as a screen change.
     */
    fun updateFirstNavigationDone(done: Boolean) {
        firstNavigationDone = done
    }

    fun getSnackbarAnchor(): View = binding.run { snackbarAnchor }
    fun getSnackbarContainer(): View = binding.run { snackbarContainer }

    /**
     * Unlocks the drawer every time. It does nothing more when the editor or home is already
     * showing. Otherwise it installs a new graph that starts at home, which clears the back stack,
     * including a PIN screen.
     */
    fun navigateToHome() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
        Logger.d("current=${findNavController().currentDestination}")
        findNavController().currentDestination?.takeIf {
            it.id == R.id.add_edit_note_fragment || it.id == R.id.homeFragment
        }?.let {
            Logger.d("navigation already set, skipping")
            return
        }
        val navController = findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.navigation_graph)
        navGraph.setStartDestination(R.id.homeFragment)
        navController.graph = navGraph
    }


}
