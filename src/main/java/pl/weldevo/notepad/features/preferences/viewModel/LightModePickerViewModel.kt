package pl.weldevo.notepad.features.preferences.viewModel

import androidx.lifecycle.viewModelScope
import app.settings.DialogState
import app.settings.ModeEvent
import app.theme.ThemeManager
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import notepad.usecases.GetPreferenceIntUseCase
import notepad.usecases.SetLightModeUseCase

/**
 * The light/dark mode picker: 0 light, 1 dark, 2 follow the system. Accepting stores the mode and
 * hands it to the ThemeManager, which applies it to AppCompatDelegate when the screen is recreated.
 */
class LightModePickerViewModel @Inject constructor(
    private val getLightModeUseCase: GetPreferenceIntUseCase,
    private val setLightModeUseCase: SetLightModeUseCase,
) : BaseViewModel<DialogState, ModeEvent>() {

    @Inject
    lateinit var themeManager: ThemeManager

    init {
        getLightModeUseCase.execute(Unit, viewModelScope) {
            it.onSuccess { mode -> updateState { copy(mode = mode) } }
        }
    }

    override fun handleEvent(event: ModeEvent) {
        when (event) {
            is ModeEvent.Changed -> updateState { copy(mode = event.mode) }
            is ModeEvent.Accepted -> accept(state.mode)
        }
    }

    private fun accept(mode: Int) {
        setLightModeUseCase.execute(mode, viewModelScope) {
            themeManager.setLightMode(mode)
            updateState { copy(dismiss = true, recreate = themeManager.hasThemeChanged()) }
        }
    }

    override fun createInitialState() = DialogState()
}
