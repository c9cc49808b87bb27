package pinhintui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.lock.pinHint.presentation.PinHintFragment;

/**
 * Dagger members injector for {@link PinHintFragment}: sets its injected field (pinNavigationManager).
 */
public final class PinHintFragmentInjector {
    public static void injectLockStateManager(PinHintFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
