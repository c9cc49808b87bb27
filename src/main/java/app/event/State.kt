/*
 * Screen state flags, all false by default, exposed as UiState.
 */
package app.event

import app.ui.base.UiState

data class State(
    val noAds: Boolean = false,
    val showPremium: Boolean = false,
    val navigateUp: Boolean = false,
) : UiState
