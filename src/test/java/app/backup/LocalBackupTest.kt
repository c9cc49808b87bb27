/*
 * Runs the backup use cases end to end under Robolectric, against the real database and the local
 * backup folder. Each test exports one stored note to a zip, reads the zip back, and stores the
 * result with one of the duplicate strategies. setUp wipes all tables and the backup folder before
 * each test, so every test starts from an empty store. An in-test ReminderScheduler records which
 * notes get reminders. The Drive test keeps its files in a folder under the cache directory, set
 * through a system property. The last test checks that sign-out clears the account state.
 */
package app.backup

import android.net.Uri
import app.backup.cloud.BackupHelper
import app.backup.storage.LocalBackupFileHandler
import app.backup.storage.LocalBackupStorage
import app.backup.usecase.AddDuplicatesImportUseCase
import app.backup.usecase.ExportNotesToFileUseCase
import app.backup.usecase.IgnoreDuplicatesImportUseCase
import app.backup.usecase.ImportNotesFromFileUseCase
import app.backup.usecase.ReplaceDuplicatesImportUseCase
import app.backup.cloud.GoogleDriveRepositoryImpl
import app.backup.cloud.GoogleSignInManager
import app.backup.usecase.GetDriveFilesUseCase
import app.backup.usecase.RestoreGoogleDriveBackupUseCase
import app.backup.usecase.SignOutUseCase
import app.backup.usecase.UploadToGoogleDriveUseCase
import app.sharedprefs.SharedPreferencesHelper
import backup.ui.DriveFileItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import drive.DriveFileSourceImpl
import kotlinx.coroutines.flow.first
import app.repository.ItemRepositoryImpl
import category.repository.CategoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notedisplay.NoteDisplayable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.core.database.NotepadDatabase
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource
import pl.weldevo.notepad.features.category.domain.model.Category
import pl.weldevo.notepad.features.recordings.domain.model.Record
import recordingdata.RecordingRepositoryImpl
import reminder.ReminderScheduler
import resource.local.ResourceLocalDataSource
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.ZipFile

/**
 * Export to the local zip and import back, over the real database and backup folder.
 */
@RunWith(RobolectricTestRunner::class)
class LocalBackupTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private lateinit var database: NotepadDatabase
    private lateinit var items: ItemRepositoryImpl
    private lateinit var categories: CategoryRepositoryImpl
    private lateinit var helper: BackupHelper
    private val storage = LocalBackupStorage(context)
    private val handler = LocalBackupFileHandler(storage)
    /**
     * Holds the id of every item passed to schedule, in call order. The duplicates test clears it
     * first, so only reminders set by the add step are counted.
     */
    private val scheduled = mutableListOf<Long>()
    /**
     * Only scheduling is recorded and every cancel does nothing, so the tests can check which
     * notes got a reminder but not which lost one.
     */
    private val reminders = object : ReminderScheduler {
        override fun schedule(item: Item) { scheduled += item.id }
        override fun cancel(item: Item) = Unit
        override fun cancelById(id: Long) = Unit
        override fun cancelNote(item: NoteDisplayable) = Unit
    }

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        database = module.provideNotepadDatabase(context)
        database.clearAllTables()
        items = ItemRepositoryImpl(context, module.provideItemDao(database))
        categories = CategoryRepositoryImpl(module.provideCategoryDao(database))
        helper = BackupHelper(categories)
        storage.clearBackupDir()
        // Makes the block's value Unit, so the JUnit setup method returns nothing, whatever
        // clearBackupDir returns.
        Unit
    }

    /**
     * Blocks the test thread until the suspend block finishes on IO, so each step sees the writes
     * of the step before it.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
    private fun file(name: String, text: String) = File(context.cacheDir, name).apply { writeText(text) }
    private fun records() = RecordingRepositoryImpl(context, module.provideRecordDao(database))
    private fun resources() = ResourceLocalDataSource(module.provideResourceDao(database))
    /**
     * A getter, so each use builds a new import use case with fresh record and resource sources
     * over the same database.
     */
    private val add get() = AddDuplicatesImportUseCase(items, records(), reminders, resources())

    /** Exports one note of category "Work" with a photo and a recording; returns a copy of the zip. */
    private fun exportNote(audio: Boolean = true, images: Boolean = true): File = io {
        // The id returned by insertCategory becomes the note's categoryId, so the note links to
        // whatever id the database assigned.
        val work = categories.insertCategory(Category(id = 0, position = 1, title = "Work"))
        val id = items.insertItem(Item(title = "shopping", note = Note("milk"), backgroundColor = 1, categoryId = work, whenToRemind = 5L))
        // The photo and the recording point at small cache files whose text reads "jpg" and "mp3".
        // The restore test reads that text back to show the file contents went through the zip.
        resources().addResource(Resource(path = file("photo.jpg", "jpg").path, itemId = id, resourceType = 2))
        records().insertRecord(Record(itemId = id, path = file("voice.mp3", "mp3").path, name = "voice", size = 3,
            sizeString = "3 B", duration = 1, length = "0:01", date = "d", shortDate = "s"))
        // The pair holds audio first, then images. The result is the zip path and the number of
        // notes exported, which must be 1 here.
        val (name, count) = ExportNotesToFileUseCase(helper, handler, categories, items).run(Pair(audio, images))
        assertEquals(1, count)
        // The zip is copied outside the backup folder so it survives the tests clearing that
        // folder, much like a file the user picked.
        File(name).copyTo(File(context.cacheDir, "picked.zip"), overwrite = true)
    }

    /**
     * Only reads the zip into notes with their resources and records. The first test shows it
     * stores nothing, because after import plus add exactly one note exists.
     */
    private fun import(zip: File) = io { ImportNotesFromFileUseCase(helper, handler).run(Uri.fromFile(zip)) }

    @Test
    fun exportThenImportIntoAnEmptyDatabaseGivesBackNotesCategoriesAndFiles() {
        val zip = exportNote()
        // Emptying both the tables and the backup folder means the restored note, photo and
        // recording can only come from the copied zip.
        io { database.clearAllTables() }
        storage.clearBackupDir()
        io { add.run(import(zip)) }
        val restored = io { items.getVisibleItems() }.single()
        assertEquals("shopping", restored.noteItem.title)
        // The category is found through the restored note's categoryId, so the note-to-category
        // link must survive the import.
        assertEquals("Work", io { categories.getAllCategories() }.single { it.id.toLong() == restored.noteItem.categoryId }.title)
        assertEquals("jpg", File(restored.resources.single().path).readText())
        assertEquals("mp3", File(restored.records.single().path).readText())
    }

    @Test
    fun switchedOffImagesAndAudioStayOutOfTheZip() {
        val zip = exportNote(audio = false, images = false)
        // With both switches off, the zip holds only the two JSON files, and the imported note has
        // no records and no resources.
        assertEquals(setOf("exportedData.json", "exportedCategories.json"), ZipFile(zip).entries().toList().map { it.name }.toSet())
        assertEquals(emptyList<Any>(), import(zip).single().let { it.records + it.resources })
    }

    @Test
    fun eachDuplicatesChoiceDoesWhatItSays() {
        val backup = import(exportNote())
        val stored = backup.single().noteItem
        // Changing the stored note's title makes the backup differ from the database, and
        // hasBackupConflict must report that.
        io { items.updateItem(stored.copy(title = "edited")) }
        assertEquals(true, io { helper.hasBackupConflict(backup, items.getVisibleItems()) })

        // Ignore keeps the edited title. Replace then writes back the backup's title, and Add
        // inserts a second copy beside the replaced note.
        io { IgnoreDuplicatesImportUseCase(items, records(), reminders, resources()).run(backup) }
        assertEquals(listOf("edited"), io { items.getVisibleItems() }.map { it.noteItem.title })

        io { ReplaceDuplicatesImportUseCase(items, records(), reminders, resources()).run(backup) }
        assertEquals(listOf("shopping"), io { items.getVisibleItems() }.map { it.noteItem.title })

        scheduled.clear()
        io { add.run(backup) }
        val all = io { items.getVisibleItems() }
        assertEquals(listOf("shopping", "shopping"), all.map { it.noteItem.title })
        // The copy's reminder is set for the copy, not for the note it was copied from.
        assertEquals(all.map { it.noteItem.id }.filter { it != stored.id }, scheduled)
        // The new copy gets its own recording row and photo row, one of each.
        assertEquals(listOf(1, 1), all.single { it.noteItem.id != stored.id }.let { listOf(it.records.size, it.resources.size) })
    }

    @Test
    fun aDriveBackupUploadedThroughTheReplacementIsListedAndRestored() {
        // Starts each run with an empty folder. At the end, the test deletes the file named by the
        // backup's fileId in this folder to make that backup disappear.
        System.setProperty("notepad.drive.dir", File(context.cacheDir, "drive").apply { deleteRecursively() }.path)
        val drive = GoogleDriveRepositoryImpl(helper, storage, DriveFileSourceImpl(context, GoogleSignInManager(context, SharedPreferencesHelper(context))))
        exportNote()
        // Uploads after exportNote has left its zip in the backup folder. The listed file must
        // then show a countText of "1".
        io { UploadToGoogleDriveUseCase(drive).run(1) }
        val file = io { GetDriveFilesUseCase(drive).run(Unit).first() }.single()
        assertEquals("1", DriveFileItem.fromDriveFile(file).countText)
        io { database.clearAllTables() }
        storage.clearBackupDir()
        // differs must be true, because the database was emptied after the upload and no longer
        // matches the backup.
        val (backup, differs) = io { RestoreGoogleDriveBackupUseCase(drive, handler, items, helper).run(file.fileId) }
        assertEquals(true, differs)
        io { add.run(backup) }
        assertEquals(listOf("shopping"), io { items.getVisibleItems() }.map { it.noteItem.title })
        // A backup gone from the Drive fails, rather than restoring the data the last restore left behind.
        File(System.getProperty("notepad.drive.dir"), file.fileId).delete()
        assertThrows(FileNotFoundException::class.java) { io { RestoreGoogleDriveBackupUseCase(drive, handler, items, helper).run(file.fileId) } }
    }

    @Test
    fun logoutClearsTheAccount() {
        val prefs = SharedPreferencesHelper(context)
        val signIn = GoogleSignInManager(context, prefs)
        prefs.setProfileImageUrl("https://photo")
        // Signing in through FirebaseAuth with a Google credential must turn isSignedIn true. The
        // profile URL was stored first so the test can see sign-out remove it.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        assertEquals(true, io { signIn.isSignedIn.first() })
        io { SignOutUseCase(signIn).run(Unit) }
        assertEquals(false, io { signIn.isSignedIn.first() })
        assertNull(io { signIn.accountFlow.first() })
        assertNull(prefs.getProfileImageUrl())
    }
}
