package trash.names;

import provision.NullChecks;
import provision.ValueProvider;

public final class TrashViewModelNameProvider implements ValueProvider<String> {

    public static String getName() {
        // The value is a constant literal, so this null check never fails.
        return NullChecks.checkNotNull(TrashViewModelName.getClassName());
    }
}
