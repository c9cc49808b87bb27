package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link NotepadDatabase} provided by {@link DatabaseModule}.
 */
public final class DatabaseProvider implements Factory<NotepadDatabase> {

    public static NotepadDatabase provideDatabase(DatabaseModule databaseModule, Context context) {
        // Every call goes to the module, because this method keeps no instance of its own. A null
        // database throws.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideNotepadDatabase(context));
    }
}
