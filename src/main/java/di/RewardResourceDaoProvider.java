/*
 * Supplies a RewardResourceDao through the module method provideRewardDao, fed with a
 * NotepadDatabase from its provider and checked for null.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

import reward.RewardResourceDao;

/**
 * Dagger factory for the {@link RewardResourceDao} provided by {@link DatabaseModule}.
 */
public final class RewardResourceDaoProvider implements Factory<RewardResourceDao> {
    private final DatabaseModule module;
    private final Provider<NotepadDatabase> notepadDatabaseProvider;

    public RewardResourceDaoProvider(DatabaseModule module, Provider<NotepadDatabase> notepadDatabaseProvider) {
        this.module = module;
        this.notepadDatabaseProvider = notepadDatabaseProvider;
    }

    @Override
    public RewardResourceDao get() {
        // Each call pulls the database from the provider and asks the module again; this factory
        // holds no DAO of its own.
        return provideRewardResourceDao(module, notepadDatabaseProvider.get());
    }

    public static RewardResourceDao provideRewardResourceDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // The module method called is provideRewardDao; a null it returns throws
        // NullPointerException here, so get never hands out null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideRewardDao(notepadDatabase));
    }
}
