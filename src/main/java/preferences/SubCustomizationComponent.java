/*
 * Declares the member-injection call that fills an AppThemePickerDialog's dependencies.
 */
package preferences;

public interface SubCustomizationComponent {
  void injectAppThemePickerDialog(AppThemePickerDialog appThemePickerDialog);
}
