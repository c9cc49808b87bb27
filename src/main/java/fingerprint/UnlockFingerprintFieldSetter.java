/*
 * Sets the PinNavigationManager field of an UnlockByFingerPrintFragment directly, overwriting any
 * earlier value with no null check.
 */
package fingerprint;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.lock.fingerprint.presentation.UnlockByFingerPrintFragment;

public final class UnlockFingerprintFieldSetter {
  public static void assign(UnlockByFingerPrintFragment instance, PinNavigationManager pinNavigationManager) {
    instance.pinNavigationManager = pinNavigationManager;
  }
}
