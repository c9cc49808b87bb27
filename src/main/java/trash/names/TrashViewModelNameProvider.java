/*
 * Factory for the trash view model class name. Both the static getName and the instance get return
 * that string after a not-null check.
 */
package trash.names;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TrashViewModelNameProvider implements Factory<String> {

    public static String getName() {
        return Preconditions.checkNotNullFromProvides(TrashViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getName();
    }
}
