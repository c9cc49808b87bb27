/*
 * Assigns the given PinNavigationManager straight to the fragment's field and changes nothing
 * else.
 */
package app.lock.injection;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment;

/**
 * Injector for the [AddPinFragment].
 */
public final class AddPinFragmentInjector {

  public static void setPresenter(AddPinFragment fragment, PinNavigationManager pinNavigationManager) {
    fragment.pinNavigationManager = pinNavigationManager;
  }
}
