/*
 * Drives the widget theme picker. Each ads-state event stores the flag and loads the saved theme,
 * which goes into state and then rebuilds the list of theme items with their locked and selected
 * flags. Clicking an unlocked item saves its id and reloads, so state follows the stored value.
 * Clicking a locked item while ads are on sets showPremium instead, and Reset clears it.
 */
package pl.weldevo.notepad.features.widget.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import pl.weldevo.notepad.widget.WidgetThemes
import usecase.GetWidgetThemeUseCase
import usecase.SetWidgetThemeUseCase
import widget.WidgetDisplayable
import widget.WidgetEvent
import widget.WidgetState

class WidgetViewModel @Inject constructor(
    private val getWidgetThemeUseCase: GetWidgetThemeUseCase,
    private val setWidgetThemeUseCase: SetWidgetThemeUseCase,
) : BaseViewModel<WidgetState, WidgetEvent>() {

    override fun createInitialState() = WidgetState()

    override fun handleEvent(event: WidgetEvent) {
        when (event) {
            is WidgetEvent.WidgetItemClicked -> onWidgetItemClicked(event.item)
            is WidgetEvent.AdsStateChanged -> {
                // noAds must be in state before observeTheme runs, because the lock and selection
                // flags built later read it.
                updateState { copy(noAds = event.noAds) }
                observeTheme()
            }
            is WidgetEvent.Reset -> setLoading(false)
        }
    }

    private fun setLoading(loading: Boolean) {
        updateState { copy(showPremium = loading) }
    }

    // A locked theme counts as the default one unless ads are disabled.
    private fun getSelectedThemeId(): Int {
        // An id missing from the theme map also falls back to 0. For example, a locked theme 3
        // with noAds false gives 0, and with noAds true it gives 3.
        val theme = WidgetThemes.getThemes()[state.widgetTheme]
            ?.takeUnless { !state.noAds && it.second }
        return theme?.let { state.widgetTheme } ?: 0
    }

    private fun observeTheme() {
        getWidgetThemeUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { theme ->
                updateState { copy(widgetTheme = theme) }
                // Runs after widgetTheme is updated so that isSelected is computed against the
                // newly loaded theme.
                updateWidgetList()
            }
        }
    }

    private fun buildWidgetItems(): List<WidgetDisplayable> {
        val items = WidgetThemes.getThemes().keys
        // Each id in the theme map becomes one item. For example, with noAds false a locked theme
        // gets isLocked true and is never selected, so item 0 is marked instead.
        return items.map { id ->
            WidgetDisplayable(
                id = id,
                isLocked = WidgetThemes.getThemes()[id]?.second == true && !state.noAds,
                isSelected = id == getSelectedThemeId()
            )
        }
    }

    private fun onWidgetItemClicked(item: WidgetDisplayable) {
        when {
            item.isLocked && !state.noAds -> setLoading(true)
            else -> {
                // Once saving finishes, the theme is read back, which rebuilds the list.
                setWidgetThemeUseCase.execute(item.id, viewModelScope) {
                    observeTheme()
                }
            }
        }
    }

    private fun updateWidgetList() {
        updateState { copy(widgets = buildWidgetItems()) }
    }
}
