/*
 * Hands out a NotepadDao obtained from the module's provideNotepadDao with a NotepadDatabase
 * supplied by its provider.
 */
package di;

import app.data.NotepadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link NotepadDao} provided by {@link DatabaseModule}.
 */
public final class NotepadDaoProvider implements Factory<NotepadDao> {

    private final DatabaseModule module;

    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public NotepadDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public NotepadDao get() {
        // The database provider is queried on every get, so how many databases exist depends on
        // its scoping, not on this class.
        return provideNotepadDao(module, notepadDatabaseProvider.get());
    }

    public static NotepadDao provideNotepadDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // Throws NullPointerException when the module returns null, so a null DAO never reaches
        // injection sites.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideNotepadDao(notepadDatabase));
    }
}
