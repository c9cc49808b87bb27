package recorder

import app.navigation.NoteAction
import app.ui.base.UiState

/**
 * The recorder dialog: whether it records, the time shown, whether the take can be kept, the
 * change the timer has to make and the step to take next.
 */
data class RecorderState(
    val isRecording: Boolean = false,
    val timerText: String = "00:00",
    val acceptEnabled: Boolean = false,
    val timerState: TimerState = TimerState.Idle,
    val action: NoteAction = NoteAction.Empty,
) : UiState
