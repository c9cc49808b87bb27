package searchui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.search.presentation.SearchFragment;

/**
 * Dagger members injector for {@link SearchFragment}: sets its injected field (pinNavigationManager).
 */
public final class SearchFragmentInjector {
    public static void injectLockStateManager(SearchFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
