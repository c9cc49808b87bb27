/*
 * Creates a PreferencesDao by passing a NotepadDatabase, drawn from its provider, to the module's
 * providePreferencesDao and refusing a null result.
 */
package di;

import app.preferences.data.PreferencesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link PreferencesDao} provided by {@link DatabaseModule}.
 */
public final class PreferencesDaoProvider implements Factory<PreferencesDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public PreferencesDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public PreferencesDao get() {
        // Every call fetches the database from the provider first, then delegates to the static
        // method so both paths share one null check.
        return providePreferencesDao(module, notepadDatabaseProvider.get());
    }

    public static PreferencesDao providePreferencesDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // A null from the module surfaces as a NullPointerException here rather than as a null
        // DAO.
        return Preconditions.checkNotNullFromProvides(databaseModule.providePreferencesDao(notepadDatabase));
    }
}
