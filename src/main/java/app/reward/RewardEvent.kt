/*
 * Defines the reward screen's events as a closed set; the grant and collect events carry a batch,
 * and the navigation event carries a NoteAction.
 */
package app.reward

import app.ui.base.UiEvent
import app.navigation.NoteAction

/**
 * UI events of the reward screen.
 */
sealed class RewardEvent : UiEvent {
    data class RewardGranted(val item: RewardBatchDisplayable) : RewardEvent()
    data class RewardCollected(val item: RewardBatchDisplayable) : RewardEvent()
    object OnDismiss : RewardEvent()
    object OnClose : RewardEvent()
    data class OnRewardNavigationDone(val navEvent: NoteAction) : RewardEvent()
}
