package app.lock.settings;

import dagger.internal.Preconditions;

/**
 * Provides the class name of the PinSettingsViewModel as a key.
 */
public final class PinSettingsViewModelKey {
  public static String get() {
    // The key is derived from the class name string, so both must change together.
    return Preconditions.checkNotNullFromProvides(PinSettingsViewModelName.getClassName());
  }
}
