/*
 * Holds search and add state for the records list. searchRecords turns a query into Idle,
 * NoResults or Results on searchState. addRecord stores a record tagged with this screen's itemId
 * and then fires recordAddedEvent. play, stop and search are not declared here, so they come from
 * BaseViewModel or the delegated DeviceRecordsProvider or Player.
 */
package pl.weldevo.notepad.records.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.NoteRecord
import pl.weldevo.notepad.room.dao.RecordDao
import pl.weldevo.notepad.player.Player
import pl.weldevo.notepad.utils.events.Event

class RecordsListVM @Inject constructor(
    private val recordDao: RecordDao,
    private val deviceRecordsProvider: DeviceRecordsProvider,
    savedStateHandle: SavedStateHandle,
    private val player: Player,
    firebaseAnalytics: FirebaseAnalytics
) :
    BaseViewModel(firebaseAnalytics), DeviceRecordsProvider by deviceRecordsProvider, Player by player {

    private val _recordAddedEvent = MutableLiveData<Event<Unit>>()
    val recordAddedEvent: LiveData<Event<Unit>> get() = _recordAddedEvent

    private val _searchState = MutableLiveData<RecordSearchState>()
    val searchState: LiveData<RecordSearchState> get() = _searchState

    /**
     * If the saved state has no "itemId", this is 0, and addRecord stores that on every inserted
     * record.
     */
    val itemId: Long = savedStateHandle.get<Long>("itemId") ?: 0L

    fun playRecord(record: NoteRecord) {
        play(record)
    }

    fun clearSearch() {
        _searchState.value = RecordSearchState.Idle
    }

    fun searchRecords(query: String, exactMatch: Boolean) {
        viewModelScope.launch {
            stop()

            // Blank means empty or only whitespace, so "   " gives Idle without calling search.
            if (query.isBlank()) {
                _searchState.value = RecordSearchState.Idle
                return@launch
            }

            val results = search(query, exactMatch)
            if (results.isEmpty()) {
                _searchState.value = RecordSearchState.NoResults(query)
            } else {
                _searchState.value = RecordSearchState.Results(results)
            }
        }
    }


    fun addRecord(record: NoteRecord) {
        viewModelScope.launch {
            logEvent(AnalyticsEvent.add_recording_from_gallery)
            recordDao.insert(record.copy(itemId = itemId))
            // The event is set only after insert returns; if insert throws, no event fires and the
            // fragment stays open.
            _recordAddedEvent.value = Event(Unit)
        }

    }
}
