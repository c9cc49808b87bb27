/*
 * Tests the PIN lock under Robolectric: adding, entering and changing a PIN, the hint and its
 * migration from the older shared preferences, the settings switches, and locking a note. The view
 * models are built as the app builds them, over one real database. The PIN repository, item
 * repository, navigation manager and migration state all share that database, so a value one view
 * model stores is what the next one reads. Each test sends events, waits until the published state
 * or a stored value matches, and then reads the repositories directly. setUp clears every table
 * and writes a fresh preferences row before each test.
 */
package pl.weldevo.notepad.features.lock

import android.content.Context
import android.os.Looper
import pl.weldevo.notepad.awaitMain
import androidx.lifecycle.SavedStateHandle
import app.category.usecase.IsPinSetUseCase
import app.lock.repository.PinPrefsRepositoryImpl
import app.lock.usecase.ClearPinUseCase
import app.lock.usecase.FingerprintHelper
import app.lock.usecase.GetAppLockUseCase
import app.lock.usecase.GetHasFingerprintUseCase
import app.lock.usecase.GetHasPinReminderUseCase
import app.lock.usecase.GetPinHintUseCase
import app.lock.usecase.GetPinUseCase
import app.lock.usecase.MigratePinHintUseCase
import app.lock.usecase.SetPinUseCase
import app.lock.usecase.UnlockAllNotesUseCase
import app.lock.usecase.UpdateAppLockUseCase
import app.lock.usecase.UpdateFingerprintUseCase
import app.lock.usecase.UpdatePinQandAUseCase
import app.navigation.NoteAction
import app.pinlock.PinEffect
import app.repository.ItemRepositoryImpl
import app.sharedprefs.SharedPreferencesHelper
import app.talrivio.PinDestination
import app.talrivio.PinNavigationManagerImpl
import app.ui.pin.Effect
import app.ui.pin.Event
import app.ui.pin.ValidationResult
import app.ui2.ScreenEvent
import io.NumPadModelImpl
import lock.migration.MigrationStateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pin.state.PinEvent
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.lock.addPin.viewModel.AddPinViewModel
import pl.weldevo.notepad.features.lock.changePin.viewModel.ChangePinViewModel
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel
import pl.weldevo.notepad.features.lock.fingerprint.viewModel.UnlockByFingerPrintViewModel
import pl.weldevo.notepad.features.lock.pinHint.viewModel.PinHintViewModel
import pl.weldevo.notepad.features.lock.remindPin.viewModel.RemindPinViewModel
import pl.weldevo.notepad.features.lock.settings.viewModel.PinSettingsViewModel
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import securityquestion.ui.SecurityQuestionAction
import ui.state.UiEventBase
import app.pinlock.PinEvent as EnterPinEvent

/**
 * The PIN lock's view models and navigation manager over the real database, as the app builds them.
 */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {
    /**
     * Fields are built once per test instance, and all of them sit on the same database, so
     * setUp's clear resets the state they share.
     */
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val preferences = module.providePreferencesDao(database)
    /**
     * Stores the PIN, the app-lock flag, the fingerprint flag and the hint through the preferences
     * DAO, so it depends on the row written in setUp.
     */
    private val pins = PinPrefsRepositoryImpl(preferences)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val navigation = PinNavigationManagerImpl(context, module.provideItemDao(database))
    private val migration = MigrationStateRepository(module.provideMigrationStateDao(database))

    // The app writes the preferences row at its first start.
    @Before
    fun setUp() = io { database.clearAllTables(); preferences.insertPreferences(Preferences()); Unit }

    /**
     * Runs a suspending block to completion on Dispatchers.IO and returns its result, so database
     * reads can be used in assertions and wait conditions.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Fails with a fixed message if the condition has not held within the 5_000 limit.
     */
    private fun await(condition: () -> Boolean) = awaitMain(5_000, { "condition never met" }) { condition() }

    /**
     * The flag is passed under the key "isAddingPin" in the SavedStateHandle, the way the screen's
     * navigation argument would arrive.
     */
    private fun addPin(isAddingPin: Boolean) = AddPinViewModel(SavedStateHandle(mapOf("isAddingPin" to isAddingPin)),
        SetPinUseCase(pins), GetPinUseCase(pins), UpdateAppLockUseCase(pins), ClearPinUseCase(pins), NumPadModelImpl())

    private fun enterPin() = EnterPinViewModel(SavedStateHandle(), GetPinUseCase(pins), UnlockAllNotesUseCase(items),
        GetHasFingerprintUseCase(pins), GetHasPinReminderUseCase(pins), UpdateAppLockUseCase(pins), ClearPinUseCase(pins),
        navigation, NumPadModelImpl())

    /**
     * Each pair becomes a SavedStateHandle entry. For example, "isMigration" to true opens the
     * hint screen in migration mode.
     */
    private fun hintScreen(vararg args: Pair<String, Boolean>) = PinHintViewModel(UpdatePinQandAUseCase(pins),
        MigratePinHintUseCase(migration, SharedPreferencesHelper(context), pins, FingerprintHelper(context)), SavedStateHandle(mapOf(*args)))

    /**
     * Sends one digit event per character, so "1234" becomes four presses.
     */
    private fun EnterPinViewModel.type(pin: String) = pin.forEach { sendEvent(EnterPinEvent.OnDigitPressed(it.toString())) }

    @Test
    fun theSetPinUnlocksAndAWrongOneDoesNot() {
        val add = addPin(isAddingPin = true)
        "1234".forEach { add.sendEvent(PinEvent.PinDigitPressed(it.toString())) }
        // Confirming four typed digits must store them as the PIN and turn the app lock on.
        add.sendEvent(PinEvent.Confirm)
        await { add.state.navEvent == NoteAction.ConfirmPin }
        assertEquals("1234", io { pins.getPin() })
        assertTrue(io { pins.isAppLocked().first() })

        val enter = enterPin()
        // Typing starts only once the stored PIN has been loaded into state, so the digits are
        // checked against "1234".
        await { enter.state.currentPin == "1234" }
        // The test expects a wrong PIN to end in the Finish effect and clear every dot.
        enter.type("1243")
        await { enter.state.navEvent == NoteAction.PinEnterResult(PinEffect.Finish) }
        assertTrue(enter.state.digits.none { it.isFilled })
        enter.type("1234")
        // The right PIN ends in the ClearError effect.
        await { enter.state.navEvent == NoteAction.PinEnterResult(PinEffect.ClearError) }
    }

    @Test
    fun changingThePinNeedsTheOldOneAndFourDigits() {
        io { pins.setPin("1234") }
        val change = ChangePinViewModel(GetPinUseCase(pins), SetPinUseCase(pins))
        await { change.state.currentPin == "1234" }
        // A wrong old PIN and a three-digit new PIN must give Invalid with Finished and Dismissed.
        change.sendEvent(Event.ConfirmPressed("9999", "567", "567"))
        await { change.state.error == ValidationResult.Invalid(listOf(Effect.Finished, Effect.Dismissed)) }
        // With the old PIN right, new and confirmation PINs that differ must give Invalid with
        // PinUpdated.
        change.sendEvent(Event.ConfirmPressed("1234", "5678", "5679"))
        await { change.state.error == ValidationResult.Invalid(listOf(Effect.PinUpdated)) }
        // Only when all three checks pass is the new PIN stored.
        change.sendEvent(Event.ConfirmPressed("1234", "5678", "5678"))
        await { change.state.navEvent == NoteAction.PinChanged }
        assertEquals("5678", io { pins.getPin() })
    }

    @Test
    fun leavingTheNewPinClearsIt() {
        io { pins.setPin("1234"); pins.setAppLocked(true) }
        val add = addPin(isAddingPin = true)
        // Backspace with nothing typed leaves the flow. The stored PIN is removed and the app lock
        // is switched off, both of which the next lines check.
        add.sendEvent(PinEvent.Backspace)
        await { add.state.navEvent == NoteAction.ClosePinFlow }
        assertNull(io { pins.getPin() })
        assertFalse(io { pins.isAppLocked().first() })
    }

    @Test
    fun theHintAnswerRevealsThePin() {
        val hint = hintScreen("isAddingPin" to true)
        // An answer that is only a space must show the error.
        hint.sendEvent(ScreenEvent.OnAcceptPressed("Pet?", " "))
        await { hint.state.showError }
        hint.sendEvent(ScreenEvent.OnAcceptPressed("Pet?", "Rex"))
        await { hint.state.navEvent == NoteAction.Navigate }
        // The PIN is stored after the hint, and the reminder screen reads both.
        io { pins.setPin("4321") }

        val remind = RemindPinViewModel(GetPinUseCase(pins), GetPinHintUseCase(pins))
        // Waits until the question and the PIN have loaded before answering.
        await { remind.state.isComplete() }
        assertEquals("Pet?", remind.state.question)
        // "rex" against the stored "Rex" gives only a toast, so the test expects the answer to be
        // matched case-sensitively.
        remind.sendEvent(SecurityQuestionAction.OnAcceptPressed("rex"))
        await { remind.state.navEvent is NoteAction.ShowToast }
        remind.sendEvent(SecurityQuestionAction.OnAcceptPressed("Rex"))
        await { remind.state.navEvent == NoteAction.RevealPinCode("4321") }
    }

    // Opened for the migration, the hint screen brings the PIN kept before the database over with its hint.
    @Test
    fun theMigrationsHintComesWithTheOlderPin() {
        // commit writes synchronously, so the older PIN is in the "app_preferences" file before
        // the hint screen is built.
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("pin", "2468").commit()
        val hint = hintScreen("isMigration" to true)
        // The PIN is copied into the database as the screen starts, before any answer is given.
        await { io { pins.getPin() } == "2468" }
        hint.sendEvent(ScreenEvent.OnAcceptPressed("Pet?", "Rex"))
        // Both the navigation and the migration's pinMigrated flag are awaited, since they may
        // arrive at different times.
        await { hint.state.navEvent == NoteAction.NavigateBack && io { migration.observeState().first()?.pinMigrated } == true }
        assertEquals("Pet?" to "Rex", io { pins.getPinHintQAndA() })
    }

    @Test
    fun settingsShowTheStoredPinAndStoreTheSwitches() {
        val settings = PinSettingsViewModel(context, IsPinSetUseCase(preferences), GetHasFingerprintUseCase(pins),
            GetHasPinReminderUseCase(pins), GetAppLockUseCase(pins), UpdateAppLockUseCase(pins), UpdateFingerprintUseCase(pins))
        // The screen loads its state only after OnRefresh. With no PIN stored, only the add-PIN
        // entry is visible.
        settings.sendEvent(UiEventBase.OnRefresh)
        await { settings.state.addPinVisible }
        settings.sendEvent(UiEventBase.OnPinPressed)
        await { settings.state.navEvent == NoteAction.AddPinHint(true) }

        // A PIN must exist before the switches make sense, so it is stored first.
        io { pins.setPin("1234") }
        // One switch after the other, as a user taps them.
        settings.sendEvent(UiEventBase.OnFingerprintPressed(true))
        // Waits for the fingerprint flag to be stored before the app-lock switch, matching one tap
        // after the other.
        await { io { pins.hasFingerprint() } }
        settings.sendEvent(UiEventBase.OnAppLockPressed(true))
        await { settings.state.run { changePinVisible && addPinHintVisible && fingerprintChecked && isAppLocked } }
        assertTrue(io { pins.hasFingerprint() })

        // The offer after a new PIN stores its choice too, then ends the flow.
        val offer = UnlockByFingerPrintViewModel(UpdateFingerprintUseCase(pins), navigation)
        // Declining the offer stores the fingerprint flag as false and pops back to the PIN
        // settings.
        offer.sendEvent(app.pinlock2.PinEvent.OnAcceptPressed(false))
        await { offer.state.navEvent == NoteAction.FingerprintControlAction(PinDestination.PopToAddPinSettings()) }
        assertFalse(io { pins.hasFingerprint() })
    }

    @Test
    fun aLockedNoteIsStoredAndWithNoPinAllNotesUnlock() {
        val id = io { items.insertItem(Item(title = "secret", note = Note("<p>secret</p>"), backgroundColor = 1)) }
        // The navigation manager needs the note id before the toggle, which then stores the note
        // as locked.
        navigation.setItemId(id)
        navigation.onLockToggled()
        await { io { items.findItemById(id).isLockedByUser } }

        // With no PIN stored, opening the PIN screen ends at once in ClearError and unlocks every
        // note, including the one locked above.
        val enter = enterPin()
        await { enter.state.navEvent == NoteAction.PinEnterResult(PinEffect.ClearError) }
        assertFalse(io { items.findItemById(id).isLockedByUser })
    }
}
