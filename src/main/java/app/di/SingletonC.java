package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import pl.weldevo.notepad.addEditNote.reminder.ReminderReceiver;
import pl.weldevo.notepad.core.app.NotepadApplication;

import selrenix.base.SelreNixReceiverInjector;

/**
 * The singleton component as Hilt's generator writes it: the application's entry points (its own
 * injection, the receivers', the fragment context fix flag and the retained component builder).
 * AppComponent.SingletonImpl extends it.
 */
public abstract class SingletonC implements SingletonComponent, GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, SelreNixReceiverInjector {
    public abstract void injectNotepadApplication(NotepadApplication application);

    public abstract void injectReminderReceiver(ReminderReceiver receiver);
}
