/*
 * Immutable widget screen state; all fields have defaults, so WidgetState() is the start state.
 */
package widget

import app.ui.base.UiState

data class WidgetState(
    val widgets: List<WidgetDisplayable> = emptyList(),
    val widgetTheme: Int? = null,
    val noAds: Boolean = false,
    val showPremium: Boolean = false
) : UiState {

    /**
     * Lists every field, labelled State.
     */
    override fun toString(): String =
        "State(widgets=$widgets, widgetTheme=$widgetTheme, noAds=$noAds, showPremium=$showPremium)"
}
