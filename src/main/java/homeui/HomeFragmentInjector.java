package homeui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.home.presentation.HomeFragment;

/**
 * Dagger members injector for {@link HomeFragment}: sets its injected field (pinNavigationManager).
 */
public final class HomeFragmentInjector {
    public static void injectLockStateManager(HomeFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
