/*
 * UI state with a dismiss flag and a tag list, which default to false and empty.
 */
package ads

import app.ui.base.UiState

data class State(
    val dismiss: Boolean = false,
    val tags: List<String> = emptyList()
) : UiState
