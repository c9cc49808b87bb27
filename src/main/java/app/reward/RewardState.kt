package app.reward

import app.mvi.UiState
import app.navigation.NoteAction

/**
 * State of the reward screen.
 */
data class RewardState(
    val batches: List<RewardBatchDisplayable> = emptyList(),
    val navEvent: NoteAction = NoteAction.None,
) : UiState
