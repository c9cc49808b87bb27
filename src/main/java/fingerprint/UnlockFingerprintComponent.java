/*
 * Declares the member-injection call that fills an UnlockByFingerPrintFragment's dependencies, one
 * fragment per call.
 */
package fingerprint;

import pl.weldevo.notepad.features.lock.fingerprint.presentation.UnlockByFingerPrintFragment;

public interface UnlockFingerprintComponent {
  void injectUnlockByFingerPrintFragment(UnlockByFingerPrintFragment unlockByFingerPrintFragment);
}
