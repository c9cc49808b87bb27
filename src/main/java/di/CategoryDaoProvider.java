package di;

import app.category.CategoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link CategoryDao} provided by {@link DatabaseModule}.
 */
public final class CategoryDaoProvider implements Factory<CategoryDao> {

    public static CategoryDao provideCategoryDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // Throws at injection if the module's provideCategoryDao returns null; the DAO comes from
        // the given database instance.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideCategoryDao(notepadDatabase));
    }
}
