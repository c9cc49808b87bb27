package preferencesdi;

import notepad.usecases.GetAppThemeUseCase;
import notepad.usecases.SetAppThemeUseCase;

import pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel;

/**
 * Dagger factory for {@link AppThemeViewModel}; its ThemeManager is set afterwards through
 * {@link AppThemeViewModelInjector}.
 */
public final class AppThemeViewModelFactory {
    public static AppThemeViewModel newInstance(GetAppThemeUseCase getAppThemeUseCase, SetAppThemeUseCase setAppThemeUseCase) {
        return new AppThemeViewModel(getAppThemeUseCase, setAppThemeUseCase);
    }
}
