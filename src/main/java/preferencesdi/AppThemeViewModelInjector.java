package preferencesdi;

import app.theme.ThemeManager;

import pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel;

/**
 * Dagger members injector for {@link AppThemeViewModel}: sets its injected field (themeSwitcher).
 */
public final class AppThemeViewModelInjector {
    public static void injectThemeManager(AppThemeViewModel instance, ThemeManager themeSwitcher) {
        instance.themeSwitcher = themeSwitcher;
    }
}
