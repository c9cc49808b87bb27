package preferencesdi;

import notepad.usecases.GetPreferenceIntUseCase;
import notepad.usecases.SetLightModeUseCase;

import pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel;

/**
 * Dagger factory for {@link LightModePickerViewModel}; its ThemeManager is set afterwards through
 * {@link LightModePickerViewModelInjector}.
 */
public final class LightModePickerViewModelFactory {
    public static LightModePickerViewModel newInstance(GetPreferenceIntUseCase getLightModeUseCase, SetLightModeUseCase setLightModeUseCase) {
        return new LightModePickerViewModel(getLightModeUseCase, setLightModeUseCase);
    }
}
