/*
 * Checks and stores a PIN hint question and answer. The screen passes them in through setQuestion
 * and setAnswer before calling savePin. If either is blank, savePin raises the blank event.
 * Otherwise it hands both to the migration delegate or merges them into the stored preferences.
 * The screen observes the results as Event LiveData.
 */
package pl.weldevo.notepad.lock.pinHint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.model.PinCodePrefs
import pl.weldevo.notepad.home.viewModel.MigrationViewModel
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event
import timber.log.Timber

class PinHintViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao,
    savedStateHandle: SavedStateHandle,
    private val migrationModel: MigrationViewModel
) : ViewModel(), MigrationViewModel by migrationModel {

    /**
     * The key "isMigration" chooses the migration path. When the key is absent, the value is
     * false.
     */
    private val isMigration: Boolean = savedStateHandle["isMigration"] ?: false
    private val blankEvent = MutableLiveData<Event<Boolean>>()
    private val successEvent = MutableLiveData<Event<Boolean>>()

    private var answer: String = ""
    private var question: String = ""

    fun setQuestion(question: String) {
        this.question = question
    }

    fun setAnswer(answer: String) {
        this.answer = answer
    }

    fun getSuccessEvent(): LiveData<Event<Boolean>> {
        return successEvent
    }

    fun getBlankEvent(): LiveData<Event<Boolean>> {
        return blankEvent
    }

    fun savePin() {
        if (answer.isBlank() || question.isBlank()) {
            Timber.d("blank")
            // postValue delivers on the main thread later, whereas the success paths set the value
            // directly.
            blankEvent.postValue(Event(true))
        } else {
            if (isMigration) {
                migrate(question = question, answer = answer)
                // Success is signalled as soon as migrate returns.
                successEvent.value = Event(true)
            } else updateDb()
        }
    }

    private fun updateDb() {
        viewModelScope.launch {
            // Only the first emitted preferences value is read, so later changes are ignored.
            val preferences = preferencesDao.getPreferences().first() ?: null
            // Existing pin prefs keep their other fields and swap only question and answer.
            // Without existing prefs, a new PinCodePrefs holds just these two.
            val publicPinCodePrefs = preferences?.pinCodePrefs?.copy(
                question = question,
                answer = answer
            ) ?: PinCodePrefs(question = question, answer = answer)
            Timber.d("pin hint updated")
            // With no preferences row, nothing is written, yet success is still set below.
            preferences?.copy(pinCodePrefs = publicPinCodePrefs)?.let {
                preferencesDao.insert(it)
            }
            // viewModelScope runs on the main thread, so setting the value directly is allowed
            // here.
            successEvent.value = Event(true)
        }
    }
}
