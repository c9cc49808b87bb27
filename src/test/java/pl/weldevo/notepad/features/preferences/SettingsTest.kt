/*
 * Drives the settings view models against a real preferences table and checks that each picker's
 * choice is stored and read back by the other screens. Each test instance builds one settings
 * repository and one theme manager, and setUp clears the tables and rewrites the default
 * preferences before each test. Each view model comes from a helper that wires real use cases. The
 * generic await pumps the main looper until the state matches, then returns the view model so
 * events and waits can chain. Note backgrounds come from an in-test repository of three palette
 * colours, the last of them marked locked.
 */
package pl.weldevo.notepad.features.preferences

import android.app.NotificationManager
import android.content.res.Configuration
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.resources.ColorPalette
import app.settings.GridEvent
import app.settings.ModeEvent
import app.settings.NoAdsEvent
import app.settings.PreferencesEvent
import app.settings.ThemeConfig.ThemeEvent
import app.theme.ThemeManagerImpl
import app.ui.base.BaseViewModel
import background.NoteBackgroundRepository
import common.AppLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import locale.LocaleHelper
import notepad.usecases.GetAllBackgroundColorsUseCase
import notepad.usecases.GetAppThemeUseCase
import notepad.usecases.GetDefaultNoneBackgroundColorUseCase
import notepad.usecases.GetPreferenceBooleanUseCase
import notepad.usecases.GetPreferenceIntUseCase
import notepad.usecases.SetAppThemeUseCase
import notepad.usecases.SetDefaultNoneBackgroundColorUseCase
import notepad.usecases.SetLightModeUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundColor
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground
import pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel
import pl.weldevo.notepad.features.preferences.viewModel.CustomizationViewModel
import pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel
import pl.weldevo.notepad.features.preferences.viewModel.NoteBackgroundColorPickerViewModel
import pl.weldevo.notepad.features.preferences.viewModel.NotesLayoutPickerViewModel
import pl.weldevo.notepad.features.selrenix.viewModel.SelrenixViewModel
import selrenix.SelrenixControllerImpl
import selrenix.SelrenixEvent
import selrenix.usecase.GetSelrenixThemeUseCase
import selrenix.usecase.GetSelrenixVisibleUseCase
import selrenix.usecase.SetSelrenixThemeUseCase
import selrenix.usecase.SetSelrenixVisibleUseCase
import settingsdata.SettingsRepositoryImpl
import usecase.GetNotesLayoutUseCase
import usecase.SetNotesLayoutPreferenceUseCase
import java.util.Locale

/**
 * The settings' pickers, the customization screen and the launch bar over the real preferences
 * table, as the app builds them.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    /**
     * Built through DatabaseModule as the app builds it; setUp clears it, so tests don't see each
     * other's rows.
     */
    private val database = module.provideNotepadDatabase(context)
    private val settings = SettingsRepositoryImpl(module.providePreferencesDao(database))
    /**
     * One manager serves both the light mode picker and the app theme picker, and it later applies
     * the stored mode to an activity.
     */
    private val themeManager = ThemeManagerImpl(context)

    private val free = ColorPalette.palette[0]
    private val other = ColorPalette.palette[1]
    /**
     * The test treats palette entry 5 as the locked, premium colour, while entries 0 and 1 are
     * free.
     */
    private val locked = ColorPalette.palette[5]

    // Only the backgrounds' interface is used here; the colours stand as the app seeds them.
    private val backgrounds = object : NoteBackgroundRepository {
        // Ids run from 1, and only the colour equal to locked gets isLockedColor, so the pickers
        // see two free colours and one locked one.
        val list = listOf(free, other, locked).mapIndexed { i, c -> NoteBackground(BackgroundColor(c, isLockedColor = c == locked), bgId = i + 1L) }
        override suspend fun observeBackgrounds() = flowOf(list)
        override suspend fun getBackgrounds() = list
        override suspend fun saveBackgrounds(items: List<NoteBackground>) = TODO()
        override suspend fun deleteBackground(background: NoteBackground) = TODO()
        override suspend fun observeBackgroundState() = TODO()
        override suspend fun getBackgroundById(id: Long) = TODO()
        override suspend fun observeBackgroundStream() = TODO()
    }

    // The app writes the preferences row at its first start.
    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // Tables are cleared before the defaults are written, so each test starts from the same
        // preferences row.
        database.clearAllTables()
        settings.resetPreferences()
        // Makes the free colour the stored note colour, which the first checks expect.
        settings.setColor(free)
    }

    /**
     * Runs queued main-looper work and tests the condition. If it doesn't hold yet, it sleeps 10
     * ms so background coroutines can progress, and after 5 s it fails with the state it last saw.
     * It returns the receiver, so a test can send events and wait again in one chain.
     */
    private fun <T : BaseViewModel<*, *>> T.await(condition: T.() -> Boolean): T {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return this
            check(System.currentTimeMillis() < end) { "state never matched: $state" }
            Thread.sleep(10)
        }
    }

    /**
     * Sends NoAdsInactive first, so the screen treats the user as without premium and shows free
     * substitutes for premium choices.
     */
    private fun customization() = CustomizationViewModel(
        GetPreferenceIntUseCase(settings), GetAppThemeUseCase(settings), GetNotesLayoutUseCase(settings),
        GetDefaultNoneBackgroundColorUseCase(settings, backgrounds), GetPreferenceBooleanUseCase(settings),
    ).apply { sendEvent(NoAdsEvent.NoAdsInactive) }

    /**
     * The theme manager is set as a property right after construction instead of being passed in.
     */
    private fun lightMode() = LightModePickerViewModel(GetPreferenceIntUseCase(settings), SetLightModeUseCase(settings))
        .also { it.themeManager = themeManager }

    private fun appTheme() = AppThemeViewModel(GetAppThemeUseCase(settings), SetAppThemeUseCase(settings))
        .also { it.themeSwitcher = themeManager }

    /**
     * Opened starts the loading of the colours that the waits below depend on.
     */
    private fun colors() = NoteBackgroundColorPickerViewModel(
        GetAllBackgroundColorsUseCase(backgrounds), GetDefaultNoneBackgroundColorUseCase(settings, backgrounds),
        SetDefaultNoneBackgroundColorUseCase(settings),
    ).apply { sendEvent(PreferencesEvent.Opened) }

    private fun selrenix() = SelrenixViewModel(
        GetSelrenixVisibleUseCase(settings), SetSelrenixVisibleUseCase(settings),
        GetSelrenixThemeUseCase(settings), SetSelrenixThemeUseCase(settings),
    )

    @Test
    fun eachPickerStoresItsChoiceAndTheCustomizationScreenShowsIt() {
        // The defaults after resetPreferences and setUp are light mode 2, app theme 1, the grid
        // layout and the free colour.
        customization().await { state.lightMode == 2 && state.appTheme == 1 && state.isGrid && state.noteColor == free }

        // Each picker first gets Changed with the choice and then Accepted (Start for the theme).
        // The wait for dismiss confirms the choice went through before the next picker opens.
        lightMode().await { state.mode == 2 }.apply {
            sendEvent(ModeEvent.Changed(0))
            sendEvent(ModeEvent.Accepted(0))
        }.await { state.dismiss }
        // Picks the list layout, so the grid flag reads false afterwards.
        NotesLayoutPickerViewModel(GetNotesLayoutUseCase(settings), SetNotesLayoutPreferenceUseCase(settings)).apply {
            sendEvent(GridEvent.Changed(false))
            sendEvent(GridEvent.Accepted(false))
        }.await { state.dismiss }
        appTheme().await { state.appThemes.isNotEmpty() }.apply {
            sendEvent(ThemeEvent.Changed(3))
            sendEvent(ThemeEvent.Start)
        }.await { state.dismiss && state.recreate }
        // Three colours match the three backgrounds. Clicking the second one must leave it as the
        // only selected entry.
        colors().await { state.colors.size == 3 }
            .apply { sendEvent(PreferencesEvent.ColorClicked(state.colors.first { it.color == other })) }
            .await { state.colors.singleOrNull { it.isSelected }?.color == other }

        // Fresh view models read back what the pickers stored: mode 0, theme 3, the list layout
        // and the other colour.
        customization().await { state.lightMode == 0 && state.appTheme == 3 && !state.isGrid && state.noteColor == other }
        lightMode().await { state.mode == 0 }
        appTheme().await { state.theme == 3 && state.appThemes.single { it.selected }.id == 3 }
    }

    @Test
    fun lockedThemesAndColoursNeedPremium() {
        appTheme().await { state.appThemes.isNotEmpty() }.apply {
            // Themes 4 and 5 are the only locked ones.
            assertEquals(listOf(4, 5), state.appThemes.filter { it.isLocked }.map { it.id }.sorted())
            // Without premium, this choice asks for premium instead of applying, and the theme
            // stays 1.
            sendEvent(ThemeEvent.Changed(5))
        }.await { state.showPremium }.apply {
            assertEquals(1, state.theme)
            // Reporting active premium lifts the lock, so the same choice followed by Start
            // applies theme 5.
            sendEvent(ThemeEvent.AdsStateChanged(true))
            sendEvent(ThemeEvent.Changed(5))
            sendEvent(ThemeEvent.Start)
        }.await { state.dismiss && state.theme == 5 }

        // The locked colour also asks for premium, and the stored colour stays free.
        colors().await { state.colors.size == 3 }.apply {
            sendEvent(PreferencesEvent.ColorClicked(state.colors.first { it.color == locked }))
        }.await { state.showPremium }
        assertEquals(free, runBlocking { settings.getColor() })

        // Without premium the screen shows the free theme and colour instead of stored premium ones.
        runBlocking { settings.setColor(locked) }
        // Theme 5 is still stored from above, yet the state holds theme 1, and
        // ColorPalette.fallbackColor replaces the stored locked colour.
        customization().await { state.appTheme == 1 && state.noteColor == ColorPalette.fallbackColor }

        // Clicking a locked launch bar item also stops at the premium prompt.
        selrenix().await { state.launchbars.isNotEmpty() }.apply {
            sendEvent(SelrenixEvent.ItemClicked(state.launchbars.first { it.isLocked }))
        }.await { state.showPremium }
        assertEquals(0, runBlocking { settings.getAppTheme() }) // the launch bar's theme
    }

    @Test
    fun theLightModeReachesAppCompatDelegateAndTheTheme() {
        // Mode 1 is chosen and accepted through the picker, so it is stored before the activity is
        // built.
        lightMode().await { state.mode == 2 }.apply {
            sendEvent(ModeEvent.Changed(1))
            sendEvent(ModeEvent.Accepted(1))
        }.await { state.dismiss }

        // applyTheme runs on the activity before create, so the theme is in place when onCreate
        // inflates anything.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { themeManager.applyTheme(it.get()) }.create().get()
        // The stored mode 1 maps to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // resolveAttribute fills data with the attribute's value, and a non-zero value means the
        // theme's boolean is true.
        val isDark = TypedValue().also { activity.theme.resolveAttribute(R.attr.n_is_dark, it, true) }
        assertTrue(isDark.data != 0)
        // Right after applying, the manager reports no pending theme change.
        assertFalse(themeManager.hasThemeChanged())
        // The default night mode is process-wide static state, so it is reset to follow-system to
        // keep later tests unaffected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun theLanguageIsStoredAndAppliedRightToLeft() {
        // The test goes on only if Arabic is among the offered languages.
        assertTrue("ar" in AppLanguage.codes())
        // Stores the language choice.
        LocaleHelper.setLocale("ar", context)
        // A new start is in the device's language until the stored one is applied.
        context.resources.run { updateConfiguration(Configuration(configuration).apply { setLocale(Locale.ENGLISH) }, displayMetrics) }

        // Reapplies the stored language over the English configuration set above.
        LocaleHelper.applyLocale(context)
        assertEquals("ar", LocaleHelper.getLanguage())
        assertEquals("ar", context.resources.configuration.locales[0].language)
        // An Arabic locale makes the configuration's layout direction right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, context.resources.configuration.layoutDirection)
    }

    @Test
    fun theLaunchBarShowsItsThemeAndOpensTheQuickActions() {
        // The controller posts the launch bar as a notification. shown reads it back by its fixed
        // id, or gives null when none is posted.
        val bar = SelrenixControllerImpl()
        val manager = context.getSystemService(NotificationManager::class.java)
        fun shown() = shadowOf(manager).getNotification(SelrenixControllerImpl.NOTIFICATION_ID)

        // What the launch bar screen renders: the stored switch and theme.
        val viewModel = selrenix().await { state.launchbars.isNotEmpty() }.apply {
            // Turning the bar on and clicking item 1 stores both, and the wait confirms the state
            // holds them.
            sendEvent(SelrenixEvent.VisibilityChanged(true))
            sendEvent(SelrenixEvent.ItemClicked(state.launchbars.first { it.id == 1 }))
        }.await { state.isVisible && state.launchbars.single { it.isSelected }.id == 1 }
        // The stored visibility, theme id and noAds flag are passed on as the launch bar screen
        // would pass them, and theme 1 yields the dark layout.
        bar.applyTheme(context, viewModel.state.isVisible, viewModel.state.selrenixThemeId!!, viewModel.state.noAds)
        assertEquals(R.layout.launchbar_dark, shown().contentView.layoutId)
        // The bar is posted as an ongoing notification.
        assertTrue(shown().flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        // RemoteViews.apply inflates real views, so each quick action's view can be clicked.
        val views = shown().contentView.apply(context, FrameLayout(context))
        // Every click must start HomeActivity with its own action.
        for ((id, action) in SelrenixControllerImpl.quickActions) {
            views.findViewById<View>(id).performClick()
            val started = shadowOf(context).nextStartedActivity
            assertEquals(action, started.action)
            assertEquals("pl.weldevo.notepad.features.home.HomeActivity", started.component!!.className)
        }

        // A premium theme shows only with noAds; the restart broadcast brings the bar back.
        bar.applyTheme(context, true, 2, false)
        // Theme 2 without noAds falls back to the light layout.
        assertEquals(R.layout.launchbar_light, shown().contentView.layoutId)
        bar.applyTheme(context, true, 2, true)
        // Cancelling every notification and then handling the restart broadcast reposts the bar
        // with the last theme applied, which is theme 2 with noAds and so the blue layout.
        manager.cancelAll()
        bar.handleBroadcast(context)
        assertEquals(R.layout.launchbar_blue, shown().contentView.layoutId)

        // Once visibility is stored as off, neither applying the theme nor the broadcast posts the
        // bar.
        viewModel.apply { sendEvent(SelrenixEvent.VisibilityChanged(false)) }.await { !state.isVisible }
        bar.applyTheme(context, viewModel.state.isVisible, 2, true)
        assertNull(shown())
        bar.handleBroadcast(context)
        assertNull(shown())
    }
}
