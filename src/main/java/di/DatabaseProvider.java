/*
 * Builds the NotepadDatabase by passing a Context from its provider to the module's
 * provideNotepadDatabase and refusing a null result.
 */
package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

/**
 * Dagger factory for the {@link NotepadDatabase} provided by {@link DatabaseModule}.
 */
public final class DatabaseProvider implements Factory<NotepadDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public DatabaseProvider(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NotepadDatabase get() {
        // Each call asks the provider for a Context and the module for a database again; nothing
        // here caches the result.
        return provideDatabase(module, contextProvider.get());
    }

    public static NotepadDatabase provideDatabase(DatabaseModule databaseModule, Context context) {
        // A null from the module throws NullPointerException here instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideNotepadDatabase(context));
    }
}
