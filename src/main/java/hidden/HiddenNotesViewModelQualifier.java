package hidden;

import di.NullChecks;
import di.ValueProvider;

public final class HiddenNotesViewModelQualifier implements ValueProvider<String> {
  /**
   * The key is exactly HiddenNotesViewModelName.getName(), passed through a null check.
   */
  public static String getKey() {
    return NullChecks.checkNotNull(HiddenNotesViewModelName.getName());
  }
}
