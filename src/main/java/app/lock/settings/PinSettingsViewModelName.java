package app.lock.settings;

/**
 * Holds the class name of the PinSettingsViewModel.
 */
public final class PinSettingsViewModelName {
  public static String getClassName() {
    // Fully qualified name kept as a string, so moving that class needs this updated.
    return "pl.weldevo.notepad.features.lock.settings.viewModel.PinSettingsViewModel";
  }
}
