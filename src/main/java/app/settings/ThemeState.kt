/*
 * Theme UI state holding light mode, app theme, grid layout, note color, skipSplash and no-ads
 * settings; every numeric field defaults to 0 and grid defaults to on.
 */
package app.settings

import app.ui.base.UiState

data class ThemeState(
	val lightMode: Int = 0,
	val appTheme: Int = 0,
	val isGrid: Boolean = true,
	val noteColor: Int = 0,
	private val skipSplash: Boolean = false,
	val noAdsActive: Boolean = false
) : UiState {
	override fun toString(): String =
		"State(lightMode=$lightMode, appTheme=$appTheme, isGrid=$isGrid, noteColor=$noteColor, skipSplash=$skipSplash, noAdsActive=$noAdsActive)"
}
