/*
 * Seeds one category and a set of notes, most titled with "apple", each carrying one searchable
 * feature: a tag and category, a checklist, a reminder, a photo or drawing resource, or a
 * recording. A plain pear note, a trashed note and a hidden note complete the set. viewModel wires
 * SearchViewModel to real repositories over that database, and the tests drive it with
 * SearchAction events. found reads the result titles from the state's hiddenNotes list. searchFor
 * selects a filter and waits until the results equal the expected titles with the filter panel
 * closed.
 */
package pl.weldevo.notepad.features.search.viewModel

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.category.usecase.GetCategoriesUseCase
import app.repository.ItemRepositoryImpl
import app.search.SearchHelperImpl
import category.repository.CategoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached
import pl.weldevo.notepad.features.search.presentation.model.SearchAction
import pl.weldevo.notepad.features.search.presentation.model.SearchFilterDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchTypeDisplayable
import search.usecase.GetTaggedNotesUseCase
import search.usecase.SearchByCategoryUseCase
import search.usecase.SearchInTagUseCase
import search.usecase.SearchNotesUseCase
import search.usecase.SearchWithChecklistsUseCase
import search.usecase.SearchWithDrawingUseCase
import search.usecase.SearchWithPhotoUseCase
import search.usecase.SearchWithRecordingsUseCase
import search.usecase.SearchWithRemindersUseCase
import searchdata.SearchRepositoryImpl
import settingsdata.SettingsRepositoryImpl
import usecase.GetNotesLayoutUseCase

/**
 * Search over the real database: by text, and by one filter at a time.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))

    /**
     * Runs a suspend block on the IO dispatcher and returns its value.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The text defaults to the title in a paragraph, and null stores no note text at all.
     */
    private fun insert(title: String, text: String? = "<p>$title</p>", edit: Item.() -> Item = { this }): Long =
        io { items.insertItem(Item(title = title, note = text?.let { Note(it) }, backgroundColor = 1).edit()) }

    /**
     * Id of the Work category, set in setUp.
     */
    private var work = 0L

    @Before
    fun setUp() = io {
        // Tables are cleared first, so each test starts with only the rows below.
        database.clearAllTables()
        work = module.provideCategoryDao(database).insert(CategoryCached(position = 1, title = "Work"))
        // The only note with tag food and category Work.
        insert("apple pie") { copy(tags = listOf("food"), categoryId = work) }
        // The word apple appears here in the title and a checklist row, with no note text.
        insert("apple list", text = null) { copy(checklist = Checklist(mutableListOf(ChecklistItemCached(1, "apple")))) }
        // A reminder one minute ahead.
        insert("apple later") { copy(whenToRemind = System.currentTimeMillis() + 60_000) }
        val photo = insert("apple photo")
        val drawing = insert("apple drawing")
        val song = insert("apple song")
        // pear doesn't match apple but carries the tag fruit.
        insert("pear") { copy(tags = listOf("fruit")) }
        // The trashed note never appears in the results, and the hidden one appears only after
        // hidden notes are shown.
        items.trashItemsByIds(listOf(insert("apple trashed")))
        insert("apple hidden") { copy(isHidden = true) }
        // The images filter finds the note of the type 2 resource, and the drawings filter the
        // note of the type 4 one.
        module.provideResourceDao(database).insert(ResourceCached(path = "p", itemId = photo, resourceType = 2))
        module.provideResourceDao(database).insert(ResourceCached(path = "d", itemId = drawing, resourceType = 4))
        // A recording row ties the song note to the recordings filter.
        module.provideRecordDao(database).insert(RecordCached(itemId = song, path = "s", name = "s", size = 1, sizeString = "1", duration = 1, length = "1", date = "", shortDate = ""))
        // Makes setUp return Unit, because JUnit 4 rejects a @Before method that returns a value.
        Unit
    }

    private fun viewModel(): SearchViewModel {
        // One search repository serves the helper and the use cases that also take it directly.
        val repository = SearchRepositoryImpl(module.provideItemDao(database))
        val helper = SearchHelperImpl(repository)
        return SearchViewModel(
            GetCategoriesUseCase(CategoryRepositoryImpl(module.provideCategoryDao(database))),
            GetTaggedNotesUseCase(repository),
            GetNotesLayoutUseCase(SettingsRepositoryImpl(module.providePreferencesDao(database))),
            SearchNotesUseCase(helper),
            SearchInTagUseCase(helper),
            SearchByCategoryUseCase(repository, helper),
            SearchWithChecklistsUseCase(helper),
            SearchWithRecordingsUseCase(helper),
            SearchWithPhotoUseCase(helper),
            SearchWithDrawingUseCase(helper),
            SearchWithRemindersUseCase(repository, helper),
        )
    }

    /**
     * Result titles as a set, since the order of results is not checked.
     */
    private fun SearchViewModel.found() = state.hiddenNotes.map { it.title }.toSet()

    private fun SearchViewModel.await(condition: (SearchViewModel) -> Boolean) = awaitMain(5_000, { "state never matched: $state" }) { condition(this) }

    /**
     * Selecting a filter applies it to the current text. With no titles given, the wait expects no
     * results.
     */
    private fun SearchViewModel.searchFor(filter: SearchFilterDisplayable, vararg titles: String) {
        onAction(SearchAction.FilterSelected(filter))
        await { it.found() == titles.toSet() && !it.state.showFilters }
    }

    @Test
    fun findsTheListedNotesByTheirText() {
        val viewModel = viewModel()
        // Waits until the tags and categories have loaded before typing.
        viewModel.await { it.state.tags.map { tag -> tag.title }.toSet() == setOf("food", "fruit") && it.state.categories.size == 2 }
        viewModel.onAction(SearchAction.SearchTextChanged("apple"))
        // Six apple notes are neither trashed nor hidden, and pear doesn't match.
        viewModel.await {
            it.found() == setOf("apple pie", "apple list", "apple later", "apple photo", "apple drawing", "apple song") &&
                it.state.showFilters && it.state.showResults
        }

        // Showing hidden notes adds apple hidden.
        viewModel.onAction(SearchAction.HiddenNotesVisibility(true))
        viewModel.await { "apple hidden" in it.found() }

        viewModel.onAction(SearchAction.SearchTextChanged("plum"))
        // No match sets noResults and hides the results.
        viewModel.await { it.state.noResults && !it.state.showResults }
        viewModel.onAction(SearchAction.ClearSearch)
        // Clearing returns to the filters with an empty result list.
        viewModel.await { it.state.showFilters && !it.state.noResults && it.state.hiddenNotes.isEmpty() }
    }

    @Test
    fun eachFilterNarrowsTheSearch() {
        val viewModel = viewModel()
        viewModel.await { it.state.tags.size == 2 && it.state.categories.size == 2 }
        viewModel.onAction(SearchAction.SearchTextChanged("apple"))
        // Each filter leaves one apple note: the checklist, recording, photo, drawing and reminder
        // notes in turn.
        viewModel.searchFor(SearchTypeDisplayable.checklists(), "apple list")
        viewModel.searchFor(SearchTypeDisplayable.recordings(), "apple song")
        viewModel.searchFor(SearchTypeDisplayable.images(), "apple photo")
        viewModel.searchFor(SearchTypeDisplayable.drawings(), "apple drawing")
        viewModel.searchFor(SearchTypeDisplayable.reminders(), "apple later")
        // The tag is what narrows the search; the text still has to match.
        viewModel.searchFor(viewModel.state.tags.first { it.title == "food" }, "apple pie")
        // No note has both the tag fruit and apple in its text, so nothing is found.
        viewModel.searchFor(viewModel.state.tags.first { it.title == "fruit" })
        // The Work category holds only apple pie.
        viewModel.searchFor(viewModel.state.categories.first { it.title == "Work" }, "apple pie")

        // A filter alone, with no text, lists every note it keeps.
        viewModel.onAction(SearchAction.SearchTextChanged(""))
        // With empty text, the tag fruit alone finds pear.
        viewModel.searchFor(viewModel.state.tags.first { it.title == "fruit" }, "pear")
        // Closing the filter returns to the filter list with no results and no selected item.
        viewModel.onAction(SearchAction.CloseFilter)
        viewModel.await { it.state.showFilters && it.found().isEmpty() }
        assertEquals(null, viewModel.state.selectedItem)
    }
}
