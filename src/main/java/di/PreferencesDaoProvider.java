package di;

import app.preferences.data.PreferencesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link PreferencesDao} provided by {@link DatabaseModule}.
 */
public final class PreferencesDaoProvider implements Factory<PreferencesDao> {

    public static PreferencesDao providePreferencesDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // The DAO comes from the given database through the module, and a null return throws here.
        return Preconditions.checkNotNullFromProvides(databaseModule.providePreferencesDao(notepadDatabase));
    }
}
