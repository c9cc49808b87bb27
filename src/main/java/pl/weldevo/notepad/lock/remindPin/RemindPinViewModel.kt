/*
 * Lets a user recover a forgotten PIN by answering a stored reminder question. The question
 * LiveData collects the preferences flow and, for each non-null pin record, caches the expected
 * answer and the PIN before emitting the question. checkAnswer compares input against that cache
 * and emits either the PIN or a wrong-answer event.
 */
package pl.weldevo.notepad.lock.remindPin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event

@HiltViewModel
class RemindPinViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao
) : ViewModel() {

    private var reminderAnswer: String? = null
    private var pinCode: String? = null

    val question = liveData {
        preferencesDao.getPreferencesFlow().map { it?.pinCodePrefs }.collect {
            if (it != null) {
                reminderAnswer = it.reminderAnswer
                pinCode = it.code
                emit(it.reminderQuestion)
            }
        }
    }

    private val _wrongAnswerEvent = MutableLiveData<Event<Unit>>()
    val wrongAnswerEvent: LiveData<Event<Unit>>
        get() = _wrongAnswerEvent

    private val _codeEvent = MutableLiveData<Event<String>>()
    val codeEvent: LiveData<Event<String>>
        get() = _codeEvent

    fun checkAnswer(answer: String) {
        // Until question has been observed and has collected a record, reminderAnswer is null, so
        // every answer counts as wrong. A matching answer with no stored code yields the text
        // "error".
        if (answer == reminderAnswer) _codeEvent.value = Event(pinCode ?: "error")
        else _wrongAnswerEvent.value = Event(Unit)
    }
}
