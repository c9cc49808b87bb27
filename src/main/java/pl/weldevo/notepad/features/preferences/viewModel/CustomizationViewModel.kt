/*
 * Gathers display preferences into CustomizationState. The notes layout is collected as a flow
 * from creation, while light mode, app theme, default note colour and splash visibility are loaded
 * only when a NoAdsInactive event arrives. NoAdsActive events just store their flag. That flag is
 * passed to the theme and colour use cases and gates skipSplash, so its value at the moment of
 * loading matters.
 */
package pl.weldevo.notepad.features.preferences.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.GetNotesLayoutUseCase
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import app.settings.ThemeState as CustomizationState
import app.settings.NoAdsEvent
import notepad.usecases.GetAppThemeUseCase
import notepad.usecases.GetDefaultNoneBackgroundColorUseCase
import notepad.usecases.GetPreferenceBooleanUseCase
import notepad.usecases.GetPreferenceIntUseCase

@HiltViewModel
class CustomizationViewModel @Inject constructor(
    private val getLightModeUseCase: GetPreferenceIntUseCase,
    private val getAppThemeUseCase: GetAppThemeUseCase,
    private val getNotesLayoutPreferenceUseCase: GetNotesLayoutUseCase,
    private val getDefaultNoneBackgroundColorUseCase: GetDefaultNoneBackgroundColorUseCase,
    private val getSplashHiddenUseCase : GetPreferenceBooleanUseCase,
) : BaseViewModel<CustomizationState, NoAdsEvent>() {

    private fun observeSplashHidden(){
        getSplashHiddenUseCase.execute(Unit, viewModelScope){
            it.onSuccess { hidden ->
                updateState { state ->
                    state.copy(skipSplash = hidden && this@CustomizationViewModel.state.noAdsActive)
                }
            }
        }
    }

    private fun setCustomFlag(flag : Boolean){
        updateState { it.copy(noAdsActive = flag) }
    }

    /**
     * Each NoAdsInactive event calls this again, starting all four loads anew.
     */
    private fun observeCustomizationPreferences() {
        getLightModeUseCase.execute(Unit, viewModelScope) {
            it.onSuccess { lightMode ->
                updateState { state -> state.copy(lightMode = lightMode) }
            }
        }

        // noAdsActive is captured at call time, so a NoAdsActive event sent afterwards does not
        // change what this and the colour use case receive.
        getAppThemeUseCase.execute(state.noAdsActive, viewModelScope) {
            it.onSuccess { appTheme ->
                updateState { state -> state.copy(appTheme = appTheme) }
            }
        }

        getDefaultNoneBackgroundColorUseCase.execute(state.noAdsActive, viewModelScope) {
            it.onSuccess { noteColor ->
                updateState { state -> state.copy(noteColor = noteColor) }
            }
        }
        observeSplashHidden()
    }

    init {
        getNotesLayoutPreferenceUseCase.execute(Unit, viewModelScope) {
            it.onSuccess { layoutFlow ->
                (layoutFlow as Flow<NotesLayoutPreference?>)
                    .filterNotNull()
                    .onEach { pref ->
                        updateState { state -> state.copy(isGrid = pref.isGridPreference()) }
                    }
                    .launchIn(viewModelScope)
            }
        }
    }

    override fun handleEvent(event: NoAdsEvent) {
        when(event){
            is NoAdsEvent.NoAdsInactive -> observeCustomizationPreferences()
            is NoAdsEvent.NoAdsActive -> setCustomFlag(event.noAdsActive)
        }
    }

    override fun createInitialState() = CustomizationState()
}
