package pdfexport

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.pdf.PdfGeneratorState

/**
 * Writes notes into a PDF file; pdfState tells how the last request went.
 */
interface PdfGenerator {
    val pdfState: Flow<PdfGeneratorState>

    suspend fun createPdfFromAllNotes()

    suspend fun createPdfFrom(noteId: Long)

    fun reset()
}
