package pl.weldevo.notepad.features.addEditNote.record.presentation;

import counter.Counter;

/**
 * Dagger members injector for {@link RecordSourceDialogFragment}: sets its injected field (keyboardHelper).
 */
public final class RecordSourceDialogFragmentInjector {
    public static void injectUserConfig(RecordSourceDialogFragment instance, Counter keyboardHelper) {
        instance.keyboardHelper = keyboardHelper;
    }
}
