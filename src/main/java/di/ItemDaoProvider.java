package di;

import app.notes.dao.ItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link ItemDao} provided by {@link DatabaseModule}.
 */
public final class ItemDaoProvider implements Factory<ItemDao> {

    public static ItemDao provideItemDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // The module result is null-checked; a null ItemDao stops injection with an exception.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideItemDao(notepadDatabase));
    }
}
