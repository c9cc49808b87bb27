package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState
import pl.weldevo.notepad.features.pdf.PdfGeneratorState

/**
 * Replaces only pdfGeneratorState and leaves the rest of the state unchanged.
 */
internal class PdfStateUpdate(private val pdfState: PdfGeneratorState) : (NoteState) -> NoteState {
    override fun invoke(state: NoteState) = state.copy(pdfGeneratorState = pdfState)
}
