package app.lock.injection;

import pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment;

/**
 * Injects the members of the [AddPinFragment].
 */
public interface AddPinFragmentComponent  {

  /**
   * Called from MvvmHiltFragment.inject at most once per fragment, guarded by its injected flag.
   */
  void injectAddPinFragment(AddPinFragment fragment);
}
