/*
 * Each test takes the database from DatabaseModule, empties it in setUp, and works through an
 * ItemRepositoryImpl built on the module's item DAO; some tests also take other DAOs from the same
 * module. Every body runs in runBlocking on Dispatchers.IO. Together the tests cover a note read
 * back with its resource, record and checklist, the active, archived and trashed queries with
 * restore and delete, the conflict rules of upsertItem and insertItemCopy, hiding and restoring a
 * category, concurrent seeding of the default category, and the PIN kept in the preferences row.
 */
package pl.weldevo.notepad.core.database

import app.repository.ItemRepositoryImpl
import category.repository.CategoryRepositoryImpl
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached
import pl.weldevo.notepad.features.preferences.domain.model.Preferences
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached

/**
 * The notes storage, through the database as DatabaseModule builds it and the notes repository.
 */
@RunWith(RobolectricTestRunner::class)
class NotesStorageTest {
    private val module = DatabaseModule()
    private lateinit var database: NotepadDatabase
    private lateinit var items: ItemRepositoryImpl

    /**
     * Room refuses clearAllTables on the main thread, so setUp runs on Dispatchers.IO. Clearing
     * every table keeps each test's counts and id lists free of rows left by earlier tests.
     */
    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        database = module.provideNotepadDatabase(context)
        database.clearAllTables()
        items = ItemRepositoryImpl(context, module.provideItemDao(database))
    }

    /**
     * Builds a minimal note whose HTML body wraps its title, so several notes in one test differ
     * only by title.
     */
    private fun note(title: String) = Item(title = title, note = Note("<p>$title</p>"), backgroundColor = 1)

    @Test
    fun noteWithResourceAndRecordIsReadBackWhole() = runBlocking(Dispatchers.IO) {
        // Fills spans, tags, a reminder and a category, so the equality check below compares every
        // one of these fields after a round trip.
        val written = Item(
            title = "Shopping",
            note = Note("<p><b>milk</b> and bread</p>"),
            spansNote = listOf(StyleSpanNote(0, 4, "bold", 7)),
            backgroundColor = 3,
            tags = listOf("home", "food"),
            whenToRemind = 1_700_000_000_000L,
            categoryId = 5L,
        )
        // insertItem returns the new row id; the resource and the record below point to the note
        // through that id.
        val id = items.insertItem(written)
        module.provideResourceDao(database).insert(ResourceCached(path = "/files/photo.jpg", itemId = id, resourceType = IResource.PHOTO))
        module.provideRecordDao(database).insert(
            RecordCached(itemId = id, path = "/files/a.mp3", name = "a", size = 10, sizeString = "10 B",
                duration = 3, length = "0:03", date = "1 Jan 2026", shortDate = "1 Jan")
        )
        // The checklist note is stored separately and read back through findItemById, not through
        // the resources query.
        val checklistId = items.insertItem(
            Item(title = "Todo", checklist = Checklist(mutableListOf(ChecklistItemCached(1, "eggs", true))), backgroundColor = 2)
        )

        val read = items.getItemWithResourcesById(id)!!
        // written was built without the id that the insert assigned, so that id is copied in
        // before the whole item is compared.
        assertEquals(written.copy(id = id), read.noteItem)
        assertEquals(listOf("/files/photo.jpg"), read.resources.map { it.path })
        assertEquals(listOf("/files/a.mp3"), read.records.map { it.path })
        assertEquals(listOf(ChecklistItemCached(1, "eggs", true)), items.findItemById(checklistId).checklist!!.checklistItems)
    }

    @Test
    fun eachStateQueryReturnsOnlyItsOwnNotes() = runBlocking(Dispatchers.IO) {
        // The DAO is used directly to check each state query on its own.
        val dao = module.provideItemDao(database)
        val active = items.insertItem(note("active"))
        val archived = items.insertItem(note("archived"))
        val trashed = items.insertItem(note("trashed"))

        items.archiveItems(listOf(archived))
        items.trashItemsByIds(listOf(trashed))

        assertEquals(listOf(active), dao.getActiveWithResources().map { it.noteItem.id })
        assertEquals(listOf(archived), dao.getArchivedItemsNow().map { it.noteItem.id })
        assertEquals(listOf(trashed), dao.getTrashedItemsNow().map { it.noteItem.id })
        // The trashed note's state compares equal to NoteState.Deleted().
        assertEquals(NoteState.Deleted(), items.findItemById(trashed).state)

        // One restore brings back both the archived note and the trashed note to active.
        items.restoreItemsByIds(listOf(archived, trashed))
        // Sorted, so the check does not depend on the order in which the query returns rows.
        assertEquals(listOf(active, archived, trashed), dao.getActiveWithResources().map { it.noteItem.id }.sorted())

        items.deleteItemsByIds(listOf(active))
        // After deleteItemsByIds, getItemById returns null, so the row is removed and not merely
        // moved to another state.
        assertNull(items.getItemById(active))
    }

    @Test
    fun importRulesKeepOrReplaceAStoredNote() = runBlocking(Dispatchers.IO) {
        val id = items.insertItem(note("stored"))

        // -1 is the row id reported when the insert is ignored because the id already exists; the
        // stored title stays unchanged.
        assertEquals(-1L, items.upsertItem(note("ignored").copy(id = id)))
        assertEquals("stored", items.findItemById(id).title)

        // With the same id, insertItemCopy replaces the stored row instead of keeping it.
        items.insertItemCopy(note("replaced").copy(id = id))
        assertEquals("replaced", items.findItemById(id).title)
    }

    @Test
    fun categoryIsSoftDeletedAndRestored() = runBlocking(Dispatchers.IO) {
        val categories = module.provideCategoryDao(database)
        val id = categories.insert(CategoryCached(position = 1, title = "Work"))

        // deleteById hides the category from getAllCategories.
        categories.deleteById(id)
        assertEquals(emptyList<String>(), categories.getAllCategories().map { it.title })

        // deleteCategoryById makes the category show again, so deleteById had kept the row.
        categories.deleteCategoryById(id)
        assertEquals(listOf("Work"), categories.getAllCategories().map { it.title })
    }

    // Home and the other screens load the categories at the first start at the same time.
    @Test
    fun loadsAtTheSameTimeSeedTheDefaultCategoryOnce() = runBlocking(Dispatchers.IO) {
        val categories = module.provideCategoryDao(database)
        val repository = CategoryRepositoryImpl(categories)
        (1..8).map { async { repository.getCategories() } }.awaitAll()
        assertEquals(1, categories.getAllCategories().size)
    }

    @Test
    fun preferencesRowKeepsPinCode() = runBlocking(Dispatchers.IO) {
        val preferences = module.providePreferencesDao(database)
        // setCode below updates this row.
        preferences.insertPreferences(Preferences())

        preferences.setCode("1234")

        // The code is read both through the PIN query and through the whole preferences, which
        // shows it lives in the preferences row's pinCodePrefs.
        assertEquals("1234", preferences.getPinCodePrefs().first()!!.code)
        assertEquals("1234", preferences.getPreferences().first()!!.pinCodePrefs!!.code)
    }
}
