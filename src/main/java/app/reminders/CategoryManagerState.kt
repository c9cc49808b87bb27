package app.reminders

import app.ui.base.UiState
import pl.weldevo.sampleapp.core.data.Item

data class CategoryManagerState(
    val isLoaded: Boolean = false,
    val pastItems: List<Item> = emptyList(),
    val remainingItems: List<Item> = emptyList(),
    val noAds: Boolean = false
) : UiState {

    /**
     * Ignores isLoaded, so the initial unloaded state also reads as empty.
     */
    fun isEmpty(): Boolean = pastItems.isEmpty() && remainingItems.isEmpty()
}
