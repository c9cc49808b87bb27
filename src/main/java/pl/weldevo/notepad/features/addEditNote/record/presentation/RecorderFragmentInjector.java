package pl.weldevo.notepad.features.addEditNote.record.presentation;

import counter.Counter;

/**
 * Dagger members injector for {@link RecorderFragment}: sets its injected field (keyboardHelper).
 */
public final class RecorderFragmentInjector {
    public static void injectUserConfig(RecorderFragment instance, Counter keyboardHelper) {
        instance.keyboardHelper = keyboardHelper;
    }
}
