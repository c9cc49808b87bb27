package pl.weldevo.notepad.features.pdf

import app.files.FileUriProviderImpl
import app.repository.ItemRepositoryImpl
import app.resources.AssetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.weldevo.notepad.core.database.DatabaseModule

/**
 * The drawer's "convert to PDF" with no notes, and the editor's with a note no longer stored, end
 * in an Error state and never throw.
 * (Robolectric has no native PDF writer, so the drawing itself is not run here.)
 */
@RunWith(RobolectricTestRunner::class)
class PdfGeneratorImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private val database = module.provideNotepadDatabase(context).also { runBlocking(Dispatchers.IO) { it.clearAllTables() } }
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val generator = PdfGeneratorImpl(context, AssetRepository(context), items, FileUriProviderImpl(context))

    @Test
    fun noNotesEndsInZeroNotesError() = runBlocking {
        generator.createPdfFromAllNotes()
        assertEquals(PdfGeneratorState.Error(PdfGeneratorState.Error.ZeroNotesException), generator.pdfState.first())
    }

    @Test
    fun aMissingNoteEndsInNullItemError() = runBlocking {
        generator.createPdfFrom(404L)
        assertEquals(PdfGeneratorState.Error(PdfGeneratorState.Error.NullItemPdfGeneratorException()), generator.pdfState.first())
    }
}
