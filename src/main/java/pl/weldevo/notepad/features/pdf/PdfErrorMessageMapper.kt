/*
 * Turns a PDF generation failure into user-facing text. The null-item exception supplies its own
 * message, zero notes maps to its own string resource, and any other throwable falls back to a
 * generic retry message.
 */
package pl.weldevo.notepad.features.pdf

import errors.ErrorMessageMapper
import app.files.AndroidResources
import pl.weldevo.notepad.R
import javax.inject.Inject

class PdfErrorMessageMapper @Inject constructor(
    private val resourcesProvider: AndroidResources
) : ErrorMessageMapper {
    override fun toMessage(exception: Throwable): String =
        when (exception) {
            is PdfGeneratorState.Error.NullItemPdfGeneratorException -> exception.msg
            is PdfGeneratorState.Error.ZeroNotesException -> resourcesProvider.getString(R.string.zero_notes_error)
            else -> resourcesProvider.getString(R.string.error_try_again)
        }
}
