/*
 * Drives a recordings screen: it searches recordings, keeps each shown item's playing flag in step
 * with the audio player, and imports a chosen recording into the item whose id comes from saved
 * state. Events arrive through handleEvent and go to private helpers that change state only
 * through updateState. Two paths refresh the playing flags: a collector on the player's state
 * flow, started in init, and direct calls after each player command. A new search stops playback
 * and cancels the previous search job before it starts.
 */
package pl.weldevo.notepad.features.recordings.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import audioplayer.AudioPlayer
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.navigation.NoteAction
import pl.weldevo.notepad.features.recordings.presentation.data.DeviceRecordingDisplayable
import recordingsscreen.RecordingsEvent
import recordingsscreen.RecordingsState
import recordingusecase.AddRecordingUseCase
import recordingusecase.SearchRecordingsUseCase

class RecordingsViewModel @Inject constructor(
    private val searchRecordingsUseCase: SearchRecordingsUseCase,
    savedStateHandle: SavedStateHandle,
    private val player: AudioPlayer,
    private val analyticsModel: AnalyticsTracker,
    private val addRecordingUseCase: AddRecordingUseCase,
) : BaseViewModel<RecordingsState, RecordingsEvent>() {

    /**
     * Kept so that a new query can cancel the search still running, which leaves only the newest
     * results to reach state.
     */
    private var searchJob: Job? = null

    /**
     * Falls back to 0 when saved state holds no "itemId"; every gallery import uses this value.
     */
    private val itemId: Long = savedStateHandle.get<Long>("itemId") ?: 0

    init {
        // Refresh the playing flags whenever the player state changes
        player.state
            .onEach {
                Logger.log("PLAYSTATE collect $it")
                updateDisplayables()
            }
            .launchIn(viewModelScope)

        searchRecordings()
    }

    private fun updateDisplayables() {
        // Copies each displayable with isPlaying taken from player.isPlaying(path); if the player
        // is on path A, only A's row becomes true.
        updateState { copy(displayables = displayables.map { it.copy(isPlaying = player.isPlaying(it.path)) }) }
    }

    private fun addRecordingFromGallery(displayable: DeviceRecordingDisplayable, itemId: Long) {
        // Tracked before the use case runs, so the event is recorded even when the add fails.
        analyticsModel.track(AnalyticsEvent.add_recording_from_gallery)

        // The message is set only when the recording was added
        addRecordingUseCase.execute(
            Pair(displayable.path, itemId),
            viewModelScope,
        ) { result ->
            result.onSuccess { setMessage(NoteAction.NavigateBack) }
        }
    }

    private fun setMessage(action: NoteAction) {
        updateState { copy(message = action) }
    }

    private fun searchRecordings(query: String = "") {
        stopPlayer()
        // Cancelling first keeps a slower earlier search from overwriting newer results.
        searchJob?.cancel()
        searchJob = searchRecordingsUseCase.execute(query, viewModelScope) { result ->
            result.onSuccess { list ->
                updateState {
                    copy(
                        displayables = list.map(DeviceRecordingDisplayable::from),
                        isSearching = list.isEmpty(),
                        query = query,
                    )
                }
                // Flags are recomputed after the list is replaced, since from() builds each
                // displayable without consulting the player.
                updateDisplayables()
            }
        }
    }

    private fun stopPlayer() {
        player.stop()
    }

    override fun createInitialState() = RecordingsState()

    override fun handleEvent(event: RecordingsEvent) {
        when (event) {
            is RecordingsEvent.SearchQuery -> {
                searchRecordings(event.query)
            }

            is RecordingsEvent.ImportFromGallery -> {
                addRecordingFromGallery(event.displayable, itemId)
            }

            is RecordingsEvent.DismissMessage -> {
                setMessage(NoteAction.Idle)
            }

            is RecordingsEvent.ShowMessage -> {
                setMessage(NoteAction.NavigateBack)
            }

            is RecordingsEvent.StopAndRefresh -> {
                player.stop()
                updateDisplayables()
            }

            is RecordingsEvent.PlayPause -> {
                player.playPause(event.displayable.path)
                updateDisplayables()
            }
        }
    }

    companion object
}
