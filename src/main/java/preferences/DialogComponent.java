/*
 * Declares the member-injection call that fills a LightModePickerDialog's dependencies.
 */
package preferences;

public interface DialogComponent {
  void injectLightModePickerDialog(LightModePickerDialog lightModePickerDialog);
}
