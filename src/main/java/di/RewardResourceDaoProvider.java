package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;

import reward.RewardResourceDao;

/**
 * Dagger factory for the {@link RewardResourceDao} provided by {@link DatabaseModule}.
 */
public final class RewardResourceDaoProvider implements Factory<RewardResourceDao> {

    public static RewardResourceDao provideRewardResourceDao(DatabaseModule databaseModule, NotepadDatabase notepadDatabase) {
        // An injected RewardResourceDao is never null, because a null from the module throws at
        // this point.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideRewardResourceDao(notepadDatabase));
    }
}
