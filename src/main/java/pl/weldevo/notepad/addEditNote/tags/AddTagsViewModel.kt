/*
 * Holds the working tag list for one stored item, picked by the "id" saved-state value or 0 when
 * it is absent. The list is seeded once from the item's first flow emission, then changed only by
 * addTag and removeTag. updateDb reads the item's current row and writes back a copy carrying the
 * list. When asked to finish, it posts a one-shot event the screen uses to close.
 */
package pl.weldevo.notepad.addEditNote.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.utils.event.Event
import timber.log.Timber

@HiltViewModel
class AddTagsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val itemDao: ItemDao,
    firebaseAnalytics: FirebaseAnalytics,
) : BaseViewModel(firebaseAnalytics) {

    private val itemId = savedStateHandle.get<Long>("id") ?: 0L

    private val mutableEvents = MutableLiveData<Event<Unit>>()
    val events: LiveData<Event<Unit>> get() = mutableEvents

    private val tagList = ArrayList<String>()

    // The stored tags are taken once; later emissions would drop the tags added since.
    private var tagsLoaded = false

    /**
     * Seeding runs only while this LiveData has an active observer, so a save before that writes
     * the list without the stored tags.
     */
    val tags = liveData {
        emitSource(
            itemDao.getItemFlow(itemId)
                .map { it?.tags }
                .onEach {
                    if (!tagsLoaded) {
                        tagsLoaded = true
                        tagList.addAll(it ?: listOf())
                    }
                }
                .asLiveData()
        )
    }

    fun saveAndFinish() {
        updateDb(true)
    }

    fun removeTag(txt: String) {
        // first throws NoSuchElementException when the tag is absent; with duplicates, only the
        // first equal entry is removed.
        tagList.remove(tagList.first { it == txt })
    }

    fun updateDb(shouldFinish: Boolean) {
        viewModelScope.launch {
            // A missing item ends the coroutine: nothing is written and no finish event fires, so
            // the screen stays open.
            val item = itemDao.getItemFlow(itemId).first() ?: return@launch
            Timber.d(tagList.toString())
            itemDao.update(
                item.copy(
                    tags = tagList
                )
            )
            if (shouldFinish) {
                // Setting value directly works because viewModelScope resumes on the main
                // dispatcher after the suspend calls.
                mutableEvents.value = Event(Unit)
            }
        }
    }

    fun addTag(tag: String) {
        logEvent(AnalyticsEvent.add_tag)
        tagList.add(tag)
    }
}
