/*
 * Yields an ItemDao by feeding a NotepadDatabase from its provider into the module's
 * provideItemDao, rejecting null.
 */
package di;

import app.notes.dao.ItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link ItemDao} provided by {@link DatabaseModule}.
 */
public final class ItemDaoProvider implements Factory<ItemDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public ItemDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public ItemDao get() {
        // Nothing is cached here: every call resolves the database provider and asks the module
        // for a DAO again.
        return provideItemDao(module, notepadDatabaseProvider.get());
    }

    public static ItemDao provideItemDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // Static so the same null-checked module call can be made with an already resolved
        // database, without going through the provider.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideItemDao(notepadDatabase));
    }
}
