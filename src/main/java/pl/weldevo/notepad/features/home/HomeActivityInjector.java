package pl.weldevo.notepad.features.home;

import app.notes.repository.ItemRepository;

import app.talrivio.PinNavigationManager;

/**
 * Dagger members injector for {@link HomeActivity}: sets its injected fields (pinNavigationManager, settingsStore).
 */
public final class HomeActivityInjector {
    public static void injectLockStateManager(HomeActivity instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }

    public static void injectNoteAccessHelper(HomeActivity instance, ItemRepository settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
