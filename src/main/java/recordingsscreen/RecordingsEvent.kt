/*
 * Each event is either a data class carrying the query text or the listed recording it concerns,
 * or a singleton object for an action that needs no data.
 */
package recordingsscreen

import app.ui.base.UiEvent
import pl.weldevo.notepad.features.recordings.presentation.data.DeviceRecordingDisplayable

/**
 * What the screen of the device's recordings reports.
 */
sealed class RecordingsEvent : UiEvent {
    data class SearchQuery(val query: String) : RecordingsEvent()
    data class ImportFromGallery(val displayable: DeviceRecordingDisplayable) : RecordingsEvent()
    data class PlayPause(val displayable: DeviceRecordingDisplayable) : RecordingsEvent()
    object DismissMessage : RecordingsEvent()
    object ShowMessage : RecordingsEvent()
    object StopAndRefresh : RecordingsEvent()
}
