package preferencesdi;

import app.theme.ThemeManager;

import pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel;

/**
 * Dagger members injector for {@link LightModePickerViewModel}: sets its injected field (themeManager).
 */
public final class LightModePickerViewModelInjector {
    public static void injectThemeManager(LightModePickerViewModel instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }
}
