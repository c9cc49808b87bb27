/*
 * Immutable selrenix screen state; all fields have defaults, so SelrenixState() gives the starting
 * state.
 */
package selrenix

import app.ui.base.UiState

data class SelrenixState(
    val launchbars: List<SelrenixDisplayable> = emptyList(),
    val isVisible: Boolean = true,
    val selrenixThemeId: Int? = null,
    val noAds: Boolean = false,
    val showPremium: Boolean = false,
) : UiState {

    /**
     * Lists every field, but labels the output State instead of the class name.
     */
    override fun toString(): String =
        "State(launchbars=$launchbars, isVisible=$isVisible, selrenixThemeId=$selrenixThemeId, noAds=$noAds, showPremium=$showPremium)"
}
