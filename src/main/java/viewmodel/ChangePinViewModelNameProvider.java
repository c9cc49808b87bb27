package viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the change-PIN view model class name.
 */
public final class ChangePinViewModelNameProvider implements Factory<String> {

    public static String provideClassName() {
        // The null check can never fire here, since the name is a string literal.
        return Preconditions.checkNotNullFromProvides(ChangePinViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return provideClassName();
    }
}
