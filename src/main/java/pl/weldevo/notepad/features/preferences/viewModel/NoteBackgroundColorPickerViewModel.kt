/*
 * Keeps a PaletteState of colours, the noAds flag and showPremium. loadColors rebuilds the list on
 * opening, after each ads change and after a colour is stored. It chains two use cases: all
 * backgrounds first, then the default colour for the captured noAds value. Each background is then
 * mapped to a displayable marked locked or selected.
 */
package pl.weldevo.notepad.features.preferences.viewModel

import androidx.lifecycle.viewModelScope
import app.settings.PaletteState
import app.settings.PreferencesEvent
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import notepad.usecases.GetAllBackgroundColorsUseCase
import notepad.usecases.GetDefaultNoneBackgroundColorUseCase
import notepad.usecases.SetDefaultNoneBackgroundColorUseCase
import pl.weldevo.notepad.features.preferences.presentation.model.NoteBackgroundColorDisplayable

/**
 * The default background colour of new notes. Locked colours need noAds: picking one without it
 * only raises the premium prompt.
 */
class NoteBackgroundColorPickerViewModel @Inject constructor(
    private val getAllBackgroundColorsUseCase: GetAllBackgroundColorsUseCase,
    private val getDefaultNoneBackgroundColorUseCase: GetDefaultNoneBackgroundColorUseCase,
    private val setDefaultNoneBackgroundColorUseCase: SetDefaultNoneBackgroundColorUseCase,
) : BaseViewModel<PaletteState, PreferencesEvent>() {

    override fun handleEvent(event: PreferencesEvent) {
        when (event) {
            is PreferencesEvent.Opened -> loadColors()
            is PreferencesEvent.AdsStateChanged -> {
                // noAds is written first because loadColors reads it from state at once, so the
                // list is rebuilt with the new value.
                updateState { copy(noAds = event.noAds) }
                loadColors()
            }
            is PreferencesEvent.ColorClicked -> onColorClicked(event.color)
            is PreferencesEvent.Closed -> updateState { copy(showPremium = false) }
        }
    }

    private fun onColorClicked(color: NoteBackgroundColorDisplayable) {
        if (color.isLocked) {
            // showPremium stays true until a Closed event clears it.
            updateState { copy(showPremium = true) }
        } else {
            // Reloading afterwards moves isSelected to the newly stored colour.
            setDefaultNoneBackgroundColorUseCase.execute(color.color, viewModelScope) { loadColors() }
        }
    }

    private fun loadColors() {
        // Captured once, so both calls and the locking use the same value even if state changes
        // while they run.
        val noAds = state.noAds
        // If either use case fails, onSuccess is skipped and the previous colours stay in state.
        getAllBackgroundColorsUseCase.execute(Unit, viewModelScope) { all ->
            all.onSuccess { backgrounds ->
                getDefaultNoneBackgroundColorUseCase.execute(noAds, viewModelScope) { selected ->
                    selected.onSuccess { default ->
                        updateState {
                            // A colour marked isLockedColor shows as locked only while noAds is
                            // false. isSelected compares colour values, so every background with
                            // the default's value is marked selected.
                            copy(colors = backgrounds.map {
                                NoteBackgroundColorDisplayable(
                                    id = it.id,
                                    color = it.color.colorValue,
                                    isLocked = it.color.isLockedColor && !noAds,
                                    isSelected = it.color.colorValue == default,
                                )
                            })
                        }
                    }
                }
            }
        }
    }

    override fun createInitialState() = PaletteState()
}
