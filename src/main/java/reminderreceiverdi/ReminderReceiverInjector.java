package reminderreceiverdi;

import app.notes.dao.ItemDao;

import pl.weldevo.notepad.addEditNote.reminder.ReminderReceiver;

/**
 * Dagger members injector for {@link ReminderReceiver}: sets its injected field (itemDao).
 */
public final class ReminderReceiverInjector {
    public static void injectNoteDao(ReminderReceiver instance, ItemDao itemDao) {
        instance.itemDao = itemDao;
    }
}
