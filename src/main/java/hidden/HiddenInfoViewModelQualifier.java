/*
 * Supplies the HiddenInfoViewModel name as a Dagger factory; get and getKey return the same string
 * after a not-null check.
 */
package hidden;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class HiddenInfoViewModelQualifier implements Factory<String> {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(HiddenInfoViewModelName.getName());
  }

  @Override
  public String get() {
    return getKey();
  }
}
