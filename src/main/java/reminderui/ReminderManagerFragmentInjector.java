package reminderui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.reminder.presentation.ReminderManagerFragment;

/**
 * Dagger members injector for {@link ReminderManagerFragment}: sets its injected field (pinNavigationManager).
 */
public final class ReminderManagerFragmentInjector {
    public static void injectLockStateManager(ReminderManagerFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
