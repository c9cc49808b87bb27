/*
 * Lets the user pick an app theme. The stored theme is loaded at creation. A Changed event either
 * selects a theme or, when that theme is locked, raises showPremium. Start persists state.theme
 * and applies it through ThemeManager. Lock and selection flags are derived from state.noAds and
 * state.theme, so the item list is rebuilt after either field changes.
 */
package pl.weldevo.notepad.features.preferences.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.settings.AppThemeItem
import app.settings.ThemeConfig
import app.settings.ThemeConfig.ThemeEvent
import app.settings.ThemeConfig.State as ThemeState
import app.theme.ThemeManager
import notepad.usecases.GetAppThemeUseCase
import notepad.usecases.SetAppThemeUseCase

@HiltViewModel
class AppThemeViewModel @Inject constructor(
    private val getAppThemeUseCase: GetAppThemeUseCase,
    private val setAppThemeUseCase: SetAppThemeUseCase,
) : BaseViewModel<ThemeState, ThemeEvent>() {

    /**
     * Field-injected, so it is set after construction; only the completion block in switchTheme
     * reads it.
     */
    @Inject
    lateinit var themeSwitcher: ThemeManager

    init {
        observeAppTheme()
    }

    private fun setLocked (locked : Boolean) {
        updateState { it.copy(showPremium = locked) }
    }

    private fun switchTheme(theme : Int){
        // When the use case reports back, the theme is applied and dismiss is set, while recreate
        // carries whatever hasThemeChanged() returns at that moment.
        setAppThemeUseCase.execute(theme, viewModelScope){
            themeSwitcher.setAppTheme(theme)
            updateState {
                it.copy(
                    dismiss = true,
                    recreate = themeSwitcher.hasThemeChanged(),
                )
            }
        }
    }
    /**
     * Ids missing from premiumThemes count as unlocked, and noAds clears every lock. The selected
     * flag compares against the theme currently in state.
     */
    private fun createThemeItem(
        themeId: Int,
        isLocked: Boolean = ThemeConfig.premiumThemes[themeId] ?: false
    ) = AppThemeItem(
        id = themeId,
        isLocked = isLocked && !state.noAds,
        selected = (themeId == state.theme)
    )

    // Theme ids in the order they are shown
    private fun buildThemeList(): List<AppThemeItem> =
        listOf(
            createThemeItem(1),
            createThemeItem(2),
            createThemeItem(3),
            createThemeItem(5),
            createThemeItem(4),
        )
    private fun observeAppTheme() {
        // noAds is read once here, from the state as it is at creation; the theme is stored before
        // the list is rebuilt so the selected flag points at it.
        getAppThemeUseCase.execute(state.noAds, viewModelScope){
            it.onSuccess { theme ->
                updateState { state -> state.copy(theme = theme) }
                updateState { state -> state.copy(appThemes = buildThemeList()) }
            }
        }
    }

    private fun isThemeLocked(theme: Int): Boolean {
        // Ids absent from the list count as unlocked, so a Changed event with an unknown id such
        // as 9 still selects it.
        return buildThemeList().find { it.id == theme }?.isLocked ?: false
    }

    private fun updateThemeList(){
        updateState { state -> state.copy(appThemes = buildThemeList()) }
    }

    override fun handleEvent(event: ThemeEvent) {
        when(event){
            is ThemeEvent.AdsStateChanged -> {
                updateState { it.copy(noAds = event.noAds) }
                updateThemeList()
            }
            is ThemeEvent.Dismiss -> setLocked(false)
            is ThemeEvent.Start -> switchTheme(state.theme)
            is ThemeEvent.Changed -> {
                // isLocked is already cleared when noAds is set, so the first test only skips the
                // lookup; e.g. an id marked true in premiumThemes with noAds false raises
                // showPremium and leaves the theme unchanged.
                if (state.noAds || !isThemeLocked(event.theme)) {
                    updateState { it.copy(theme = event.theme) }
                    updateThemeList()
                }
                else setLocked(true)
            }
        }
    }

    override fun createInitialState() = ThemeState()
}
