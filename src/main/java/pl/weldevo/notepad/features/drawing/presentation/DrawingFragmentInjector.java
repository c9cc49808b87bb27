package pl.weldevo.notepad.features.drawing.presentation;

import counter.Counter;

/**
 * Dagger members injector for {@link DrawingFragment}: sets its injected field (keyboardHelper).
 */
public final class DrawingFragmentInjector {
    public static void injectUserConfig(DrawingFragment instance, Counter keyboardHelper) {
        instance.keyboardHelper = keyboardHelper;
    }
}
