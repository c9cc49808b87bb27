/*
 * Supplies a CategoryDao by taking a NotepadDatabase from its provider and passing it to the
 * module's provideCategoryDao, rejecting a null result.
 */
package di;

import app.category.CategoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link CategoryDao} provided by {@link DatabaseModule}.
 */
public final class CategoryDaoProvider implements Factory<CategoryDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public CategoryDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public CategoryDao get() {
        // The database is fetched from the provider on every call, and nothing is kept here, so
        // whether callers share one database depends on how that provider is scoped.
        return provideCategoryDao(module, notepadDatabaseProvider.get());
    }

    public static CategoryDao provideCategoryDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // get never yields null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideCategoryDao(notepadDatabase));
    }
}
