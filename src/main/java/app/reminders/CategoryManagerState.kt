package app.reminders

import app.ui.base.UiState
import pl.weldevo.sampleapp.core.data.Item

data class CategoryManagerState(
    val isDataValid: Boolean = false,
    val pastItems: List<Item> = emptyList(),
    val remainingItems: List<Item> = emptyList(),
    val noAds: Boolean = false
) : UiState {

    /**
     * Ignores isDataValid, so the initial unloaded state also reads as empty.
     */
    val isEmpty: Boolean
        get() = pastItems.isEmpty() && remainingItems.isEmpty()
}
