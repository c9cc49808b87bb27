package calendarui;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.calendar.presentation.CalendarFragment;

/**
 * Dagger members injector for {@link CalendarFragment}: sets its injected field (pinNavigationManager).
 */
public final class CalendarFragmentInjector {
    public static void injectLockStateManager(CalendarFragment instance, PinNavigationManager pinNavigationManager) {
        instance.pinNavigationManager = pinNavigationManager;
    }
}
