package app.viewmodel2;

import inject.NullChecks;
import inject.ValueProvider;

public final class ViewModelNameResolver implements ValueProvider<String> {
    public static String resolveRecorderViewModelName() {
        // The name passes through the non-null check before it is handed out.
        return NullChecks.nonNull(RecorderViewModelNames.getRecorderViewModelClassName());
    }
}
