/*
 * Declares the member-injection call that fills a CustomizationFragment's dependencies.
 */
package preferences;

import pl.weldevo.notepad.features.preferences.presentation.CustomizationFragment;

public interface CustomizationComponent {
  void injectCustomizationFragment(CustomizationFragment customizationFragment);
}
