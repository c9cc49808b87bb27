/*
 * Supplies a FontDao by taking a NotepadDatabase from its provider and passing it to the module's
 * provideFontDao.
 */
package di;

import app.font.cache.FontDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link FontDao} provided by {@link DatabaseModule}.
 */
public final class FontDaoProvider implements Factory<FontDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public FontDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public FontDao get() {
        // Each call asks the provider for the database anew; this class keeps no instance of its
        // own, so sharing depends on how that provider is scoped.
        return provideFontDao(module, notepadDatabaseProvider.get());
    }

    public static FontDao provideFontDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // A null from the module raises a NullPointerException here, so get never returns null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideFontDao(notepadDatabase));
    }
}
