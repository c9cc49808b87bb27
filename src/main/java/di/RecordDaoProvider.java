package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

import recordings.db.RecordDao;

/**
 * Dagger factory for the {@link RecordDao} provided by {@link DatabaseModule}.
 */
public final class RecordDaoProvider implements Factory<RecordDao> {

    public static RecordDao provideRecordDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // A null from provideRecordDao is rejected with an exception, so an injected RecordDao is
        // never null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideRecordDao(notepadDatabase));
    }
}
