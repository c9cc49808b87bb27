/*
 * Produces a NoteBackgroundRepository from the module's provideNoteBackgroundRepository, fed with
 * a NotepadDatabase taken from its provider; the module, not this class, decides how the
 * repository is built.
 */
package di;

import app.notebackground.NoteBackgroundRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link NoteBackgroundRepository} provided by {@link DatabaseModule}.
 */
public final class NoteBackgroundRepositoryProvider implements Factory<NoteBackgroundRepository> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public NoteBackgroundRepositoryProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public NoteBackgroundRepository get() {
        // Resolves the database provider on each call, so a request never reuses a repository held
        // by this factory.
        return provideNoteBackgroundRepository(module, notepadDatabaseProvider.get());
    }

    public static NoteBackgroundRepository provideNoteBackgroundRepository(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException at
        // this point instead of a later failure in a caller.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideNoteBackgroundRepository(notepadDatabase));
    }
}
