/*
 * Dagger Factory whose get and static resolver both return RecorderViewModelNames' class-name
 * constant, passed through a non-null check.
 */
package app.viewmodel2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewModelNameResolver implements Factory<String> {
    public static String resolveRecorderViewModelName() {
        return Preconditions.checkNotNullFromProvides(RecorderViewModelNames.getRecorderViewModelClassName());
    }

    @Override
    public String get() {
        return resolveRecorderViewModelName();
    }
}
