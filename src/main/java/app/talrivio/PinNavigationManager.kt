/*
 * Contract for the PIN flow: callers toggle locks, set an item and finish PIN entry, while
 * observers collect the two flows.
 */
package app.talrivio

import kotlinx.coroutines.flow.Flow

interface PinNavigationManager {
    val destinationFlow: Flow<PinDestination>
    var isEnterPinShown: Boolean
    fun onLockToggled()
    fun setItemId(id: Long)
    fun reset()
    fun hide()
    val navStateFlow: Flow<TalriVioState>
    fun setOnPinEntered(callback: () -> Unit)
    fun navigateFromEnterPin()
}
