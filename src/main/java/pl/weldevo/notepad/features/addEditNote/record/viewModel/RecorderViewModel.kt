/*
 * Drives the recorder dialog from the Recorder's state flow and from user events. The recorder's
 * state sets isRecording and whether Accept is enabled. toggle moves the recorder on and picks the
 * timer animation from the state it had before, while tick counts seconds only during recording.
 * Saving hands the output file and note id to SaveRecordingUseCase, and discarding deletes the
 * file. Every screen change goes out as an action that stays in the state until the dialog echoes
 * it back.
 */
package pl.weldevo.notepad.features.addEditNote.record.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ml.Recorder
import recorder.RecorderEvent
import recorder.RecorderState
import recorder.TimerState
import recorderusecase.SaveRecordingUseCase

/**
 * The recorder dialog of a note: records, pauses and resumes, then keeps the take as the note's
 * recording or throws it away.
 */
class RecorderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val saveRecordingUseCase: SaveRecordingUseCase,
    private val recorder: Recorder,
    private val analyticsTracker: AnalyticsTracker,
) : BaseViewModel<RecorderState, RecorderEvent>() {

    private val itemId: Long = savedStateHandle.get<Long>("itemId") ?: -1
    private var seconds = 0

    init {
        // isRecording counts both Recording and Resumed, and Accept stays enabled in every state
        // but Stopped.
        recorder.state.onEach { recorderState ->
            updateState {
                copy(
                    isRecording = recorderState == Recorder.State.Recording || recorderState == Recorder.State.Resumed,
                    acceptEnabled = recorderState != Recorder.State.Stopped,
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState() = RecorderState()

    /** The dialog's name for sendEvent. */
    fun onEvent(event: RecorderEvent) = sendEvent(event)

    override fun handleEvent(event: RecorderEvent) {
        when (event) {
            RecorderEvent.StartStopClicked -> toggle()
            RecorderEvent.TimerTick -> tick()
            RecorderEvent.AcceptClicked -> save()
            RecorderEvent.DeleteClicked -> setAction(NoteAction.ShowDiscardDialog)
            RecorderEvent.DiscardConfirmed -> discard()
            RecorderEvent.BackPressed ->
                setAction(if (recorder.state.value == Recorder.State.Stopped) NoteAction.Close else NoteAction.ShowDiscardDialog)
            RecorderEvent.StateSynced -> updateState { copy(timerState = TimerState.Idle) }
            RecorderEvent.Paused -> if (state.isRecording) toggle()
            is RecorderEvent.NavEvent -> if (state.action == event.action) setAction(NoteAction.Empty)
        }
    }

    private fun toggle() {
        // Read before toggleRecording, so the timer state names the transition: Stopped starts,
        // Paused resumes, and a running recorder stops.
        val timerState = when (recorder.state.value) {
            Recorder.State.Stopped -> TimerState.Started
            Recorder.State.Paused -> TimerState.Resumed
            Recorder.State.Recording, Recorder.State.Resumed -> TimerState.Stopped
        }
        recorder.toggleRecording()
        // Only a fresh start resets the count, so pausing and resuming carry on from the last
        // second.
        if (timerState == TimerState.Started) seconds = 0
        updateState { copy(timerState = timerState, timerText = formatTime()) }
    }

    private fun tick() {
        // isRecording comes from the recorder flow, so ticks that arrive after a pause are
        // dropped.
        if (!state.isRecording) return
        seconds++
        updateState { copy(timerText = formatTime()) }
    }

    /**
     * Example: 125 seconds gives 02:05; from 100 minutes on, the minutes field grows past two
     * digits.
     */
    private fun formatTime() = "%02d:%02d".format(seconds / 60, seconds % 60)

    private fun save() {
        recorder.stopRecording()
        analyticsTracker.track(AnalyticsEvent.add_recording_created)
        // Analytics is sent before the outcome is known; the callback turns success or failure
        // into RecordSaved or SaveFailed.
        saveRecordingUseCase.execute(Pair(recorder.getOutputFile(), itemId), viewModelScope) { result ->
            setAction(if (result.isSuccess) NoteAction.RecordSaved else NoteAction.SaveFailed)
        }
    }

    private fun discard() {
        recorder.stopRecording()
        // The result of delete is not checked; after this the timer text reads 00:00.
        recorder.getOutputFile().delete()
        seconds = 0
        updateState { copy(timerState = TimerState.Reset, timerText = formatTime(), action = NoteAction.RecordDeleted) }
    }

    private fun setAction(action: NoteAction) = updateState { copy(action = action) }
}
