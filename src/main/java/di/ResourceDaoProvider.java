/*
 * Supplies a ResourceDao by handing a NotepadDatabase from its provider to the module's
 * provideResourceDao and rejecting a null result.
 */
package di;

import app.notes.dao.ResourceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link ResourceDao} provided by {@link DatabaseModule}.
 */
public final class ResourceDaoProvider implements Factory<ResourceDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public ResourceDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public ResourceDao get() {
        // Resolution happens per call: the database comes from the provider and the DAO from the
        // module, with nothing cached in between.
        return provideResourceDao(module, notepadDatabaseProvider.get());
    }

    public static ResourceDao provideResourceDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // checkNotNullFromProvides throws a NullPointerException if the module gives back null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideResourceDao(notepadDatabase));
    }
}
