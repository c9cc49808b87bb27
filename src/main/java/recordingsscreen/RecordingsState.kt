package recordingsscreen

import app.navigation.NoteAction
import app.ui.base.UiState
import pl.weldevo.notepad.features.recordings.presentation.data.DeviceRecordingDisplayable

/**
 * The device's sound files found for the query, and the message or step to show.
 */
data class RecordingsState(
    val displayables: List<DeviceRecordingDisplayable> = emptyList(),
    val isSearching: Boolean = false,
    val query: String = "",
    val message: NoteAction = NoteAction.Idle,
) : UiState
