/*
 * Models PDF generation as idle, in progress, success with the file's Uri, or an error that wraps
 * a throwable; the nested exceptions get specific messages from the mapper.
 */
package pl.weldevo.notepad.features.pdf

import android.net.Uri
import androidx.annotation.Keep

@Keep
sealed class PdfGeneratorState {
    object InProgressState : PdfGeneratorState()

    @Keep
    data class Success(val pdfUri: Uri) : PdfGeneratorState()

    @Keep
    data class Error(val exception: Throwable) : PdfGeneratorState() {
        data class NullItemPdfGeneratorException(val msg: String = "Item is null") : Exception(msg)
        object ZeroNotesException : Exception()
    }

    object IdleState : PdfGeneratorState()

}
