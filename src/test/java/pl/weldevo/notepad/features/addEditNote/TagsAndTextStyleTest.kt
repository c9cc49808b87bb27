/*
 * Runs the editor's tags dialog model and text-style panel model over the app's real database.
 * Each test starts from empty tables, seeds rows through the real repositories, then builds the
 * view model from the real use cases. The models load their state asynchronously, so every check
 * polls the state on the main thread until it matches or times out. The premium flag lives in
 * shared preferences and outlasts a test, so teardown switches it off again.
 */
package pl.weldevo.notepad.features.addEditNote

import pl.weldevo.notepad.setPremium
import ads.AdsEvent
import pl.weldevo.notepad.awaitMain
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.notes.usecase.GetFontsUseCase
import app.notes.usecase.GetNoteTagsUseCase
import app.notes.usecase.SetNoteTagsUseCase
import app.premium.prefs.PremiumPreferences
import app.repository.ItemRepositoryImpl
import app.textstyle.TextStyleEvent
import fontdata.FontRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.core.database.NotepadDatabase
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font
import pl.weldevo.notepad.features.addEditNote.style.viewModel.TextStyleViewModel
import pl.weldevo.notepad.features.addEditNote.tags.viewModel.TagsViewModel
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase

/**
 * The editor's tags dialog and text-style panel over the real database, as the app builds it.
 */
@RunWith(RobolectricTestRunner::class)
class TagsAndTextStyleTest {
    /**
     * One module supplies both the database and the DAOs, so the repositories share the same
     * database instance.
     */
    private val module = DatabaseModule()
    private lateinit var database: NotepadDatabase

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // Room refuses these calls on the main thread, so setup runs them on the IO dispatcher and
        // blocks until the tables are empty.
        database = module.provideNotepadDatabase(RuntimeEnvironment.getApplication())
        database.clearAllTables()
    }

    @After
    fun tearDown() = setPremium(false)

    /**
     * Polls for up to 5,000 ms and fails with the fixed message if the condition never holds.
     */
    private fun awaitUntil(condition: () -> Boolean) = awaitMain(5_000, { "state never matched" }) { condition() }

    @Test
    fun tagsDialogReadsAndStoresTheNoteTags() {
        val items = ItemRepositoryImpl(RuntimeEnvironment.getApplication(), module.provideItemDao(database))
        val id = runBlocking(Dispatchers.IO) {
            // insertItem returns the new row's id, which the dialog then reads through its
            // saved-state argument.
            items.insertItem(Item(title = "tagged", note = Note("<p>x</p>"), backgroundColor = 1, tags = listOf("work", "home")))
        }
        // The note id reaches the view model under the "arg_note_id" key, the same path a
        // navigation argument would take.
        val viewModel = TagsViewModel(SavedStateHandle(mapOf("arg_note_id" to id)), GetNoteTagsUseCase(items), SetNoteTagsUseCase(items))
        awaitUntil { viewModel.state.tags == listOf("work", "home") }

        // The accepted list replaces the tags outright: "work" is dropped, "home" stays and
        // "ideas" is added.
        viewModel.sendEvent(AdsEvent.Accepted(listOf("home", "ideas")))
        // The dialog only asks to be dismissed once the save has finished, so the stored row can
        // then be read directly.
        awaitUntil { viewModel.state.dismiss }
        assertEquals(listOf("home", "ideas"), runBlocking(Dispatchers.IO) { items.findItemById(id).tags })
    }

    @Test
    fun textStylePanelLocksPremiumFontsAndPicksAFont() {
        val fonts = FontRepositoryImpl(module.provideFontDao(database))
        runBlocking(Dispatchers.IO) {
            // Fonts are stored in this order, and the panel is expected to keep it: free, premium,
            // free.
            fonts.addFonts(listOf(Font(name = Font.RUBIC_REGULAR, isPremium = false), Font(name = Font.LOBSTER, isPremium = true), Font(name = Font.ABEL, isPremium = false)))
        }
        val premium = PremiumPreferences(RuntimeEnvironment.getApplication())
        val viewModel = TextStyleViewModel(GetFontsUseCase(fonts), IsPremiumUseCase(premium), ObservePremiumUseCase(premium), GetPremiumOfferUseCase(premium))
        awaitUntil { viewModel.state.fonts.size == 3 }
        with(viewModel.state) {
            assertEquals(listOf(Font.RUBIC_REGULAR, Font.LOBSTER, Font.ABEL), this.fonts.map { it.font })
            assertEquals(listOf(false, true, false), this.fonts.map { it.isPremium })
            // With no font chosen yet, the first font in the list is marked as selected.
            assertEquals(listOf(true, false, false), this.fonts.map { it.isSelected })
        }

        // A locked font asks for premium; a free one becomes the current font.
        viewModel.sendEvent(TextStyleEvent.OnFontSelected(viewModel.state.fonts[1]))
        // Choosing the premium font only raises the premium prompt; the current font stays as it
        // was.
        awaitUntil { viewModel.state.showPremium }
        viewModel.sendEvent(TextStyleEvent.OnFontSelected(viewModel.state.fonts[2]))
        // Waits for both the current font and the list row to switch, since the two are updated in
        // state together.
        awaitUntil { viewModel.state.currentFont == Font.ABEL && viewModel.state.fonts[2].isSelected }

        setPremium(true)
        // Observing premium clears every lock and the ads flag, with no new event sent to the view
        // model.
        awaitUntil { viewModel.state.noAds && viewModel.state.fonts.none { it.isPremium } }
    }
}
