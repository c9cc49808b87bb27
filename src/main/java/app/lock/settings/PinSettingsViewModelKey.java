package app.lock.settings;

import yg.c_2;
import yg.e_2;

/**
 * Provides the class name of the PinSettingsViewModel as a key.
 */
public final class PinSettingsViewModelKey implements c_2<String> {
  public static String get() {
    // The key is derived from the class name string, so both must change together.
    return e_2.d(PinSettingsViewModelName.getClassName());
  }
}
