package hiddenui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.hidden.presentation.HiddenNotesFragment;

/**
 * Dagger members injector for {@link HiddenNotesFragment}: sets its injected field (pinNavigationManager).
 */
public final class HiddenNotesFragmentInjector {
    public static void injectLockStateManager(HiddenNotesFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
