/*
 * Factory for the backup view model class name. Both the static getName and the instance get
 * return that string after a not-null check.
 */
package backup.names;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BackupViewModelNameProvider implements Factory<String> {

    public static String getName() {
        return Preconditions.checkNotNullFromProvides(BackupViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getName();
    }
}
