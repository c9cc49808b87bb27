/*
 * Turns the stored theme and visibility settings into SelrenixState, and writes the user's changes
 * back through the matching set use cases. init starts both reads, and only successful results are
 * copied into state. Writes come back through a refresh in their callback: toggling visibility
 * reads it again, and picking a theme rebuilds the item list. Items always come from the full
 * LaunchbarThemes.themes map, in its key order.
 */
package pl.weldevo.notepad.features.selrenix.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import selrenix.SelrenixDisplayable
import selrenix.SelrenixEvent
import selrenix.SelrenixState
import themes.LaunchbarThemes
import selrenix.usecase.GetSelrenixThemeUseCase
import selrenix.usecase.GetSelrenixVisibleUseCase
import selrenix.usecase.SetSelrenixThemeUseCase
import selrenix.usecase.SetSelrenixVisibleUseCase

/**
 * Keeps selrenix visibility, the stored theme id and the ad-free flag in state, and rebuilds the
 * theme list whenever the theme id or the flag changes.
 */
class SelrenixViewModel @Inject constructor(
    private val getSelrenixVisibleUseCase: GetSelrenixVisibleUseCase,
    private val setSelrenixVisibleUseCase: SetSelrenixVisibleUseCase,
    private val getSelrenixThemeUseCase: GetSelrenixThemeUseCase,
    private val setSelrenixThemeUseCase: SetSelrenixThemeUseCase
) : BaseViewModel<SelrenixState, SelrenixEvent>() {

    override fun createInitialState(): SelrenixState = SelrenixState()

    init {
        observeVisibility()
        observeTheme()
    }

    override fun handleEvent(event: SelrenixEvent) {
        when (event) {
            is SelrenixEvent.ItemClicked        -> onItemClicked(event.item)
            is SelrenixEvent.VisibilityChanged  -> toggleVisibility(event.isVisible)
            is SelrenixEvent.AdsStateChanged    -> {
                // noAds is stored before the rebuild because both buildItems and resolveThemeId
                // read it from state.
                updateState { it.copy(noAds = event.noAds) }
                refreshItems()
            }
            is SelrenixEvent.Reset               -> setLockPromptVisible(false)
        }
    }

    /**
     * Reset clears the same showPremium flag that a click on a locked item sets.
     */
    private fun setLockPromptVisible(locked: Boolean) { updateState { it.copy(showPremium = locked) } }
    private fun reobserveVisibility()                      { observeVisibility() }
    private fun refreshItems()                             { applyItems() }

    // ─────────────────────────────  Visibility  ─────────────────────────────

    private fun toggleVisibility(visible: Boolean) {
        // The callback ignores the write result and just reads visibility again, so state follows
        // what the store reports.
        setSelrenixVisibleUseCase.execute(visible, viewModelScope) { reobserveVisibility() }
    }

    private fun observeVisibility() {
        // A failed read leaves isVisible as it was.
        getSelrenixVisibleUseCase.execute(Unit, viewModelScope) { res ->
            res.onSuccess { visible -> updateState { it.copy(isVisible = visible) } }
        }
    }

    // ─────────────────────────────  Theme  ──────────────────────────────────

    private fun observeTheme() {
        getSelrenixThemeUseCase.execute(Unit, viewModelScope) { res ->
            res.onSuccess { id ->
                updateState { it.copy(selrenixThemeId = id) }
                // The selected flag of each item comes from selrenixThemeId, so items are rebuilt
                // after a new id arrives.
                refreshItems()
            }
        }
    }

    // ─────────────────────────────  Items builder  ───────────────────────────

    private fun applyItems() {
        updateState { it.copy(launchbars = buildItems()) }
    }

    private fun buildItems(): List<SelrenixDisplayable> {
        // Each theme's pair second value marks it as locked. Such a theme is shown locked only
        // while noAds is false: with noAds false it is locked, and with noAds true it is open. A
        // stored id that is locked then, or absent from the map, selects defaultThemeId instead.
        return LaunchbarThemes.themes.keys.map { themeId ->
            SelrenixDisplayable(
                id       = themeId,
                isLocked = LaunchbarThemes.themes[themeId]?.second == true && !state.noAds,
                isSelected = themeId == resolveThemeId()
            )
        }
    }

    // Falls back to the default theme when the stored one is unknown or locked
    private fun resolveThemeId(): Int =
        state.selrenixThemeId
            ?.takeIf { LaunchbarThemes.themes[it] != null }
            ?.let { if (!state.noAds && LaunchbarThemes.themes[it]?.second == true) LaunchbarThemes.defaultThemeId else it }
            ?: LaunchbarThemes.defaultThemeId

    // ─────────────────────────────  Click  ────────────────────────────────────

    private fun onItemClicked(item: SelrenixDisplayable) {
        // With noAds false, a click on a locked item only raises the prompt; the stored id and the
        // selection stay unchanged.
        if (item.isLocked && !state.noAds) {
            setLockPromptVisible(true)
        } else {
            // State takes the new id at once, but the selected flag moves only after the store
            // call returns and the items are rebuilt.
            updateState { it.copy(selrenixThemeId = item.id) }
            setSelrenixThemeUseCase.execute(item.id, viewModelScope) { refreshItems() }
        }
    }
}
