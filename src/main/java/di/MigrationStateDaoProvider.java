/*
 * Supplies the migration-state DAO by asking the database module for it, passing the database
 * taken from the injected provider.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import migration.MigrationStateDao;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link MigrationStateDao} provided by {@link DatabaseModule}.
 */
public final class MigrationStateDaoProvider implements Factory<MigrationStateDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public MigrationStateDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public MigrationStateDao get() {
        // Each get fetches the database from its provider and calls the module again; no DAO is
        // cached here.
        return provideMigrationStateDao(module, notepadDatabaseProvider.get());
    }

    public static MigrationStateDao provideMigrationStateDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // A null returned by the module method throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideMigrationStateDao(notepadDatabase));
    }
}
