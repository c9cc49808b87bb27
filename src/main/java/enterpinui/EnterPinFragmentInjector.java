package enterpinui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment;

/**
 * Dagger members injector for {@link EnterPinFragment}: sets its injected field (pinNavigationManager).
 */
public final class EnterPinFragmentInjector {
    public static void injectLockStateManager(EnterPinFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
