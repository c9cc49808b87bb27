/*
 * Tests HomeActivity itself through Robolectric: its drawer and header, drawer entries, dialogs, a
 * launcher shortcut intent, the survey screen, the launch bar notification, widget theme and
 * locale handling. Each test starts the activity with start, which runs it to resumed and then
 * waits for the start work done off the main thread. Checks then either idle the main looper once
 * or poll with awaitUntil until a view, fragment, toast, intent or stored value reaches the
 * expected state. Tests that change shared state, such as premium, the Firebase account or the
 * locale, restore it in a finally block so later tests start unchanged.
 */
package pl.weldevo.notepad.features.home

import pl.weldevo.notepad.setPremium
import android.content.Intent
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.awaitStart
import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.NavHostFragment
import app.ext.showTrashConfirm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import pl.weldevo.notepad.core.database.DatabaseModule
import com.telriro.premiumhelper.RateDialogFragment
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import android.appwidget.AppWidgetManager
import android.graphics.drawable.ColorDrawable
import app.premium.prefs.PremiumPreferences
import app.repository.ItemRepositoryImpl
import appstate.AppLifecycleTrackerImpl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import locale.LocaleHelper
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import pl.weldevo.notepad.widget.HomeWidget
import selrenix.SelrenixControllerImpl

/**
 * HomeActivity's own parts: the drawer, its entries and its header, the language picker, the confirm
 * dialog, the launch bar's quick actions and the survey screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityScreenTest {

    /**
     * Runs every task posted to the main looper, so clicks and dialog transactions finish before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start (seeding, app lock check) runs off the main thread, so screens wait for it. */
    private fun awaitUntil(condition: () -> Boolean) = awaitMain(20_000, { "never matched" }) { condition() }

    /**
     * The drawer is unlocked only while home is showing, so this serves as the home-screen check.
     */
    private fun homeShown(activity: HomeActivity) =
        activity.binding.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED

    /**
     * setup() takes the activity to resumed; awaitStart then waits for the start work done off the
     * main thread.
     */
    private fun start(intent: Intent? = null): HomeActivity {
        val controller = if (intent == null) Robolectric.buildActivity(HomeActivity::class.java)
        else Robolectric.buildActivity(HomeActivity::class.java, intent)
        val activity = controller.setup().get()
        activity.awaitStart()
        return activity
    }

    /**
     * Null when the nav controller has no destination yet.
     */
    private fun currentDestination(activity: HomeActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun drawerShowsTheLoggedOutAccountAndIsUnlockedOnHome() {
        val activity = start()
        val header = activity.binding.navView.getHeader()
        // Not signed in: the login button shows, the account section does not.
        assertTrue(header.loginBtn.isShown || header.loginBtn.visibility == android.view.View.VISIBLE)
        assertEquals(android.view.View.GONE, header.logoutBtn.visibility)
        assertFalse(activity.binding.navView.menu.findItem(R.id.account).isVisible)
        // Home unlocks the drawer, which starts locked closed.
        assertTrue(homeShown(activity))
    }

    @Test
    fun changeLanguageOpensThePickerWithTheOfferedLanguages() {
        val activity = start()
        // Runs the entry's handler as a tap on it would.
        activity.binding.navView.menu.performIdentifierAction(R.id.change_language, 0)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The picker has one row for each AppLanguage value.
        assertEquals(common.AppLanguage.values().size, dialog.listView.adapter.count)
    }

    @Test
    fun confirmDialogRunsItsActionAndCloses() {
        val activity = start()
        var confirmed = false
        activity.showTrashConfirm { confirmed = true }
        idle()
        // single() also checks that exactly one confirm dialog is open.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        val positive = dialog.requireView().findViewById<android.view.View>(R.id.alertPositiveBtn)
        assertNotNull(positive)
        positive.performClick()
        idle()
        assertTrue(confirmed)
        // After the action the dialog fragment is removed.
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomAlertDialog })
    }

    @Test
    fun newNoteQuickActionOpensTheEditor() {
        // The action string a launcher shortcut puts on the intent to ask for a new note.
        val activity = start(Intent(Intent.ACTION_MAIN).setAction("ACTION_NEW_NOTE"))
        awaitUntil { currentDestination(activity) == R.id.add_edit_note_fragment }
        // A new text note (id 0, type 1001), opened right above home.
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(0L, nav.currentBackStackEntry!!.arguments!!.getLong("id"))
        assertEquals(1001, nav.currentBackStackEntry!!.arguments!!.getInt("noteType"))
        assertEquals(R.id.homeFragment, nav.previousBackStackEntry!!.destination.id)
    }

    /**
     * Taps a drawer entry and lets the resulting work on the main thread finish.
     */
    private fun drawerItem(activity: HomeActivity, id: Int) {
        activity.binding.navView.menu.performIdentifierAction(id, 0)
        idle()
    }

    @Test
    fun drawerLinksStartTheirIntents() {
        val activity = start()
        val shadow = shadowOf(activity)
        drawerItem(activity, R.id.customer_support)
        // Unpaid: the plain support address.
        with(shadow.nextStartedActivity) {
            assertEquals(Intent.ACTION_SENDTO, action)
            // The address comes from the support email string resource.
            assertEquals("mailto:" + activity.getString(R.string.ph_support_email), data.toString())
        }
        drawerItem(activity, R.id.share_app)
        with(shadow.nextStartedActivity) {
            assertEquals(Intent.ACTION_CHOOSER, action)
            // The chooser wraps the actual send intent, whose text ends with the app's package
            // name.
            val send = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.packageName))
        }
        drawerItem(activity, R.id.privacy)
        // Privacy and terms open the links held in string resources.
        assertEquals(activity.getString(R.string.ph_privacy_policy_link), shadow.nextStartedActivity.data.toString())
        drawerItem(activity, R.id.terms_and_conditions)
        assertEquals(activity.getString(R.string.ph_terms_link), shadow.nextStartedActivity.data.toString())
        // No ads without the vendor SDK, so no personalised ads entry; its action opens nothing.
        assertFalse(activity.binding.navView.menu.findItem(R.id.personalized_ads).isVisible)
        drawerItem(activity, R.id.personalized_ads)
        // Null means no activity was started.
        assertEquals(null, shadow.nextStartedActivity)
    }

    @Test
    fun rateUsShowsTheRateDialogAndPremiumClosesTheDrawerAndShowsTheOffer() {
        val activity = start()
        drawerItem(activity, R.id.rate_us)
        // The rate dialog is found by the tag it is added under.
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("rate_dialog") is RateDialogFragment }
        // Unpaid: the header offers premium; tapping it closes the drawer and shows the offer.
        val header = activity.binding.navView.getHeader()
        // The premium button shows once the unpaid state has reached the header.
        awaitUntil { header.premiumBtn.visibility == android.view.View.VISIBLE }
        // Opens without animation, so the drawer is open right away.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        idle()
        // Added after opening, so it records only the state changes caused by the tap.
        val states = mutableListOf<Int>()
        activity.binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { states += newState }
        })
        header.premiumBtn.performClick()
        // The drawer starts sliding shut (its frames are not drawn here).
        awaitUntil { DrawerLayout.STATE_SETTLING in states }
        val offer = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The offer's message names where it was opened from.
        assertTrue(offer.isShowing && "from_home_activity" in shadowOf(offer).message.toString())
        // No store answers: the buy leaves premium locked.
        offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(offer.isShowing || com.telriro.premiumhelper.PremiumHelper.getInstance().purchaseState.value)
        // Premium is still off, so the header keeps offering it.
        assertEquals(android.view.View.VISIBLE, header.premiumBtn.visibility)
    }

    @Test
    fun exportToPdfWithoutNotesSaysThereAreNone() {
        val module = DatabaseModule()
        // Empties the same database the activity reads, so the PDF export finds no notes.
        runBlocking(Dispatchers.IO) { module.provideNotepadDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }
        val activity = start()
        drawerItem(activity, R.id.convert_to_pdf)
        // The export runs behind the loading overlay, then tells what failed (the message was blank).
        awaitUntil { activity.binding.loadingContainer.root.visibility == android.view.View.GONE && ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.zero_notes_error), ShadowToast.getTextOfLatestToast())
        // Nothing is shared when the export fails.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun signInOutAndDeleteDataRunAsTheCodeDoesThem() {
        val activity = start()
        val header = activity.binding.navView.getHeader()
        // Signing in asks for the data-collection consent first; deleting data with no account
        // changes nothing.
        header.loginBtn.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is CustomAlertDialog } }
        // Declining the consent leaves the user signed out.
        activity.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single().dismiss()
        idle()
        drawerItem(activity, R.id.delete_data)
        // With no account the login button is still shown after delete data.
        assertEquals(android.view.View.VISIBLE, header.loginBtn.visibility)
        // Sign-out asks first, then signs out.
        header.logoutBtn.performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        // Confirms the sign-out dialog.
        dialog.requireView().findViewById<android.view.View>(R.id.alertPositiveBtn).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.none { it is CustomAlertDialog } }
        // After sign-out the log-out button is hidden.
        assertEquals(android.view.View.GONE, header.logoutBtn.visibility)
    }

    @Test
    fun theSurveyShows() {
        val activity = start()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Navigates straight to the survey instead of waiting for a session count to offer it.
        nav.navigate(R.id.surveyFragment)
        awaitUntil { currentDestination(activity) == R.id.surveyFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Waits for the fragment to resume, so its WebView exists and has been given its address.
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? SurveyFragment)?.isResumed == true }
        val web = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        // No survey address is set remotely: a blank page.
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
    }

    /**
     * Getters, so each use reads the current application and asks the module for the database
     * again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private val database get() = module.provideNotepadDatabase(app)
    /**
     * Builds a new repository on each call and blocks on Dispatchers.IO, since Room rejects
     * main-thread queries by default.
     */
    private fun notes() = runBlocking(Dispatchers.IO) { ItemRepositoryImpl(app, module.provideItemDao(database)).getAllItems() }
    private fun addNote() = runBlocking(Dispatchers.IO) { ItemRepositoryImpl(app, module.provideItemDao(database)).insertItem(Item(note = Note("milk"), backgroundColor = 0)) }

    @Test
    fun deletingTheDataFromTheDrawerOrTheBackupScreenDeletesTheNotesToo() {
        val auth = FirebaseAuth.getInstance()
        try {
            addNote()
            // Signs in with a Google credential so delete data has an account to act on.
            auth.signInWithCredential(GoogleAuthProvider.getCredential("token", null))
            val activity = start()
            drawerItem(activity, R.id.delete_data)
            // Deleting from the drawer also removes the local notes, then toasts success.
            awaitUntil { notes().isEmpty() }
            assertEquals(activity.getString(R.string.deleted_user_success), ShadowToast.getTextOfLatestToast())

            addNote()
            // A new note and a new sign-in before the same action from the backup screen.
            auth.signInWithCredential(GoogleAuthProvider.getCredential("token", null))
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            host.navController.navigate(R.id.backupFragment)
            // Waits for the backup fragment to be resumed and current, so its delete button can be
            // found.
            awaitUntil { host.childFragmentManager.primaryNavigationFragment?.isResumed == true && currentDestination(activity) == R.id.backupFragment }
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.deleteDataBtn).performClick()
            awaitUntil { notes().isEmpty() }
        } finally {
            // Signs out even after a failure, so later tests start without an account.
            auth.signOut()
        }
    }

    @Test
    fun theLaunchBarShowsFromTheStartAsItsSettingSays() {
        start()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // The launch bar is a notification posted under the controller's id once start is done.
        awaitUntil { notifications.getNotification(SelrenixControllerImpl.NOTIFICATION_ID) != null }
    }

    @Test
    fun withoutPremiumAPremiumWidgetThemeGoesBackToTheDefaultOne() {
        // An install that started before, whose widget got a premium theme while it had premium.
        runBlocking(Dispatchers.IO) {
            // Marks every migration step done, so the start treats this as an existing install.
            module.provideMigrationStateDao(database).save(MigrationState(initDone = true, itemsMigrated = true, recordsMigrated = true, backgroundsUpdated = true))
            module.providePreferencesDao(database).insertPreferences(Preferences(widgetTheme = 3))
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // A widget placed with one layout; updateTheme then gives it theme 3 before the activity
        // starts.
        val widget = widgets.createWidget(HomeWidget::class.java, R.layout.widget_green_dark)
        HomeWidget.updateTheme(app, 3)
        start()
        // widget_blue_light's background
        awaitUntil { (widgets.getViewFor(widget).background as ColorDrawable).color == 0xFF4A7BD0.toInt() }
    }

    @Test
    fun theReportedPremiumStateIsKept() {
        // The reset in finally keeps premium from leaking into later tests.
        setPremium(true)
        try {
            start()
            val prefs = app.getSharedPreferences("Premium", android.content.Context.MODE_PRIVATE)
            // The activity stores that premium was reported under this key of the "Premium"
            // preferences file.
            awaitUntil { prefs.getBoolean(PremiumPreferences.KEY_REPORTED_PREMIUM, false) }
        } finally {
            setPremium(false)
        }
    }

    @Test
    fun theThirdSessionOffersTheSurvey() {
        // Two sessions already recorded, so this start is the third; commit writes synchronously
        // before the activity reads it.
        app.getSharedPreferences("app_lifecycle", android.content.Context.MODE_PRIVATE).edit()
            .putInt(AppLifecycleTrackerImpl.KEY_SESSIONS, 2).commit()
        val activity = start()
        awaitUntil { currentDestination(activity) == R.id.surveyFragment }
    }

    @Test
    fun aRightToLeftLanguageLaysTheScreensOutRightToLeft() {
        try {
            // The locale is set before start so the activity is built with it; finally switches
            // back to English for later tests.
            LocaleHelper.setLocale("ar", app)
            val activity = start()
            assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, activity.binding.drawerLayout.layoutDirection)
        } finally {
            LocaleHelper.setLocale("en", app)
        }
    }
}
