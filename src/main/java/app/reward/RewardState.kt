package app.reward

import app.ui.base.UiState
import app.navigation.NoteAction

/**
 * State of the reward screen.
 */
data class RewardState(
    val batches: List<RewardBatchDisplayable> = emptyList(),
    val navEvent: NoteAction = NoteAction.None,
) : UiState
