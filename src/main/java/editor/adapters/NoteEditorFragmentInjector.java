/*
 * Two static setters write fields of an already built BaseNoteEditorFragment: each takes the
 * fragment and one value and assigns that field directly, with no check, so a null is stored as
 * given.
 */
package editor.adapters;

import counter.Counter;

import pl.weldevo.notepad.features.addEditNote.editor.presentation.BaseNoteEditorFragment;

import pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper;

/**
 * Dagger members injector for {@link BaseNoteEditorFragment}: sets its injected fields (keyboardHelper, pdfGeneratorErrorManager).
 */
public final class NoteEditorFragmentInjector {
    public static void injectPdfFileManager(BaseNoteEditorFragment instance, PdfErrorMessageMapper pdfGeneratorErrorManager) {
        instance.pdfGeneratorErrorManager = pdfGeneratorErrorManager;
    }

    public static void injectUserConfig(BaseNoteEditorFragment instance, Counter keyboardHelper) {
        instance.keyboardHelper = keyboardHelper;
    }
}
