/*
 * Obtains a RecordDao from the module's provideRecordDao, using a NotepadDatabase fetched from its
 * provider.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

import recordings.db.RecordDao;

/**
 * Dagger factory for the {@link RecordDao} provided by {@link DatabaseModule}.
 */
public final class RecordDaoProvider implements Factory<RecordDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public RecordDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public RecordDao get() {
        // The provider is consulted on each call and no DAO is stored, so repeated calls go back
        // to the module every time.
        return provideRecordDao(module, notepadDatabaseProvider.get());
    }

    public static RecordDao provideRecordDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // Static form of the same step for callers that already hold the database; a null from the
        // module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideRecordDao(notepadDatabase));
    }
}
