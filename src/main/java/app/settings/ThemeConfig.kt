/*
 * Collects the theme settings state and the events that update it, plus companion lookup tables
 * keyed by a theme number from 1 to 5.
 */
package app.settings

import app.ui.base.UiEvent
import app.ui.base.UiState
import pl.weldevo.notepad.R

/**
 * [State] defines current items settings
 * and uses default core UiState:
 */
//Define an MVI fashion
class ThemeConfig private constructor() {
    /**
     * theme defaults to 1, the blue entry in every table below.
     */
    data class State(
        val theme: Int = 1,
        val dismiss: Boolean = false,
        val recreate: Boolean = false,
        val appThemes: List<AppThemeItem> = listOf(),
        val noAds: Boolean = false,
        val showPremium: Boolean = false
    ) : UiState

    sealed class ThemeEvent : UiEvent {
        object Start : ThemeEvent()
        data class AdsStateChanged(val noAds: Boolean) : ThemeEvent()
        /**
         * theme is a key into the companion tables, not a style resource id.
         */
        data class Changed(val theme: Int) : ThemeEvent()
        object Dismiss : ThemeEvent()
    }

    companion object {

        /**
         * Each style table has the same five keys, so a theme number picks matching light, dark
         * and auto variants.
         */
        val lightThemes = mapOf(
            1 to R.style.NotepadThemeBlueLight,
            3 to R.style.NotepadThemePurpleLight,
            5 to R.style.NotepadThemeRedLight,
            4 to R.style.NotepadThemeOrangeLight,
            2 to R.style.NotepadThemeGreenLight
        )

        val darkThemes = mapOf(
            1 to R.style.NotepadThemeBlueDark,
            3 to R.style.NotepadThemePurpleDark,
            5 to R.style.NotepadThemeRedDark,
            4 to R.style.NotepadThemeOrangeDark,
            2 to R.style.NotepadThemeGreenDark
        )

        val autoThemes = mapOf(
            1 to R.style.NotepadThemeBlueAuto,
            3 to R.style.NotepadThemePurpleAuto,
            5 to R.style.NotepadThemeRedAuto,
            4 to R.style.NotepadThemeOrangeAuto,
            2 to R.style.NotepadThemeGreenAuto
        )

        /**
         * Marks which theme numbers are premium: 4 and 5 are, 1 to 3 are not.
         */
        val premiumThemes = mapOf(
            1 to false,
            3 to false,
            5 to true,
            4 to true,
            2 to false
        )

        /**
         * Key 1 is present in autoThemes, so this always resolves to the blue auto style; the
         * fallback gives the same value.
         */
        val defaultTheme = autoThemes[1] ?: R.style.NotepadThemeBlueAuto

        val primaryColors = mapOf(
            1 to R.color.n_blue_primary,
            3 to R.color.n_purple_primary,
            5 to R.color.n_red_primary,
            4 to R.color.n_orange_primary,
            2 to R.color.n_green_primary
        )
    }
}
