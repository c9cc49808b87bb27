/*
 * Drives WidgetViewModel through its events, using the use cases over a database built by
 * DatabaseModule, and waits for each expected state. After AdsStateChanged(false), ten themes are
 * listed and some are locked. The stored locked theme 4 gives way to theme 0 as the selection,
 * clicking locked theme 8 raises showPremium, and clicking theme 2 selects it. After
 * AdsStateChanged(true), no theme is locked, clicking 8 selects it, and reading the stored theme
 * returns 8.
 */
package pl.weldevo.notepad.features.widget.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import settingsdata.SettingsRepositoryImpl
import usecase.GetWidgetThemeUseCase
import usecase.SetWidgetThemeUseCase
import widget.WidgetEvent

/**
 * The widget's theme picker over the stored settings.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetViewModelTest {
    private val module = DatabaseModule()
    private val database = module.provideNotepadDatabase(RuntimeEnvironment.getApplication())
    private val preferences = module.providePreferencesDao(database)

    /**
     * Passes awaitMain a 5 000 limit, a failure message built from the state at that moment, and
     * the condition evaluated on this view model.
     */
    private fun WidgetViewModel.await(condition: (WidgetViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    /**
     * single throws unless exactly one theme is marked selected, so each check that uses it also
     * requires a single selection.
     */
    private fun WidgetViewModel.selected() = state.widgets.single { it.isSelected }.id

    @Test
    fun lockedThemesNeedPremium() {
        // runBlocking holds the test until the tables are cleared and the only preferences row is
        // written, before the view model is built and reads it.
        runBlocking(Dispatchers.IO) { database.clearAllTables(); preferences.insertPreferences(Preferences(widgetTheme = 4)) }
        val viewModel = WidgetViewModel(GetWidgetThemeUseCase(preferences), SetWidgetThemeUseCase(SettingsRepositoryImpl(preferences)))
        viewModel.sendEvent(WidgetEvent.AdsStateChanged(false))
        // The stored theme 4 is locked, so the free theme 0 shows as chosen.
        viewModel.await { it.state.widgets.size == 10 && it.selected() == 0 }

        // Theme 8 is still locked at this point, so the click must raise showPremium rather than
        // select it.
        viewModel.sendEvent(WidgetEvent.WidgetItemClicked(viewModel.state.widgets.first { it.id == 8 }))
        viewModel.await { it.state.showPremium }
        // Reset is sent before the next click, and the following await needs showPremium to be
        // false again.
        viewModel.sendEvent(WidgetEvent.Reset)
        viewModel.sendEvent(WidgetEvent.WidgetItemClicked(viewModel.state.widgets.first { it.id == 2 }))
        viewModel.await { !it.state.showPremium && it.selected() == 2 }

        viewModel.sendEvent(WidgetEvent.AdsStateChanged(true))
        viewModel.await { it.state.widgets.none { widget -> widget.isLocked } }
        viewModel.sendEvent(WidgetEvent.WidgetItemClicked(viewModel.state.widgets.first { it.id == 8 }))
        viewModel.await { it.selected() == 8 }
        // A fresh use case reads the stored value back, showing the click was written to the
        // database and not only held in the state.
        assertEquals(8, runBlocking(Dispatchers.IO) { GetWidgetThemeUseCase(preferences).run(Unit) })
    }
}
