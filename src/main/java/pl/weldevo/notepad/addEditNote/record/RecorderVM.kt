/*
 * Drives the recording screen by delegating the Recorder interface to the injected recorder and
 * reporting results through two LiveData streams of one-shot Event values. Saving stops the
 * recorder, inserts a NoteRecord built from the recorded file through the DAO, then signals
 * success and navigation back. Cancelling stops the recorder, deletes the file and signals the
 * deletion.
 */
package pl.weldevo.notepad.addEditNote.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import j.a.a_2
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.weldevo.notepad.addEditNote.record.recorder.Recorder
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.NoteRecord
import pl.weldevo.notepad.room.dao.RecordDao2
import pl.weldevo.notepad.utils.event.Event

class RecorderVM @Inject constructor(
    private val recordDao: RecordDao2,
    private val recorder: Recorder,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics), Recorder by recorder {

    var recordId: Long = 0
    private val saveResultLive = MutableLiveData<Event<RecordResult>>()
    private val recorderStateLive = MutableLiveData<Event<BackEvent>>()

    val saveResult: LiveData<Event<RecordResult>>
        get() = saveResultLive

    val recorderState: LiveData<Event<BackEvent>>
        get() = recorderStateLive

    private fun resetState() {
        cancelRecording()
        recorderStateLive.value = Event(BackEvent.NavigateBack)
    }

    fun onRecordClicked() {
        if (isRecording())
            // While recording, the UI receives resetState as a callback, so the take is discarded
            // and the screen left only if the UI invokes it; when idle, navigation back is
            // requested at once.
            recorderStateLive.value = Event(BackEvent.OpenHome(::resetState))
        else recorderStateLive.value = Event(BackEvent.NavigateBack)
    }

    fun saveRecord(id: Long) {
        // Stopping comes first so the file is complete before it is turned into a NoteRecord.
        stopRecording()
        logEvent(AnalyticsEvent.add_recording_created)
        viewModelScope.launch {
            try {
                val newRecord = NoteRecord.create(recordFile, id)
                val recordId = recordDao.insert(newRecord)
                a_2.a(" recordId = [$recordId]")
                saveResultLive.value = Event(RecordResult.RecordSaved)
                recorderStateLive.value = Event(BackEvent.NavigateBack)
            } catch (e: Exception) {
                a_2.c(e)
                // No NavigateBack is emitted on failure, so the screen stays open with the
                // recording still on disk.
                saveResultLive.value = Event(RecordResult.SaveFailed)
            }
        }
    }

    fun cancelRecording() {
        stopRecording()
        viewModelScope.launch {
            recordFile.delete()
            saveResultLive.value = Event(RecordResult.RecordDeleted)
        }
    }
}
