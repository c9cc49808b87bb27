package hidden;

import di.NullChecks;
import di.ValueProvider;

public final class HiddenInfoViewModelQualifier implements ValueProvider<String> {
  /**
   * The key is exactly HiddenInfoViewModelName.getName(), passed through a null check.
   */
  public static String getKey() {
    return NullChecks.checkNotNull(HiddenInfoViewModelName.getName());
  }
}
