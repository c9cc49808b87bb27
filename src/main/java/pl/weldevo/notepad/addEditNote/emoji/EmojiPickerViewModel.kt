/*
 * Backs an emoticon picker for one stored item whose id comes from the saved state, delegating
 * picker behaviour to the injected ResourcePickerModel. On start it restores the item's current
 * emoticon, then keeps the picker's items in step with the reward resource repository. Leaving the
 * picker writes the selection back to the item and then signals the screen to close.
 */
package pl.weldevo.notepad.addEditNote.emoji

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.addEditNote.picker.ResourcePickerModel
import pl.weldevo.notepad.addEditNote.picker.ResourcePickerState
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.RewardResource
import pl.weldevo.notepad.reward.repository.RewardResourcesRepository
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.RewardResourceDao
import pl.weldevo.notepad.utils.event.Event

class EmojiPickerViewModel @Inject constructor(
    private val rewardResourcesRepository: RewardResourcesRepository,
    private val rewardResourceDao: RewardResourceDao,
    private val itemDao: ItemDao,
    private val savedStateHandle: SavedStateHandle,
    private val rewardResourcePickerModel: ResourcePickerModel,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics),
    ResourcePickerModel by rewardResourcePickerModel {

    /**
     * Read once at construction, so a missing id fails fast with an exception instead of querying
     * with a default.
     */
    private val itemId =
        savedStateHandle.get<Long>("itemId")
            ?: throw IllegalStateException("id not initalized")

    private val closeEvent = MutableLiveData<Event<Unit>>()

    /**
     * Derived from the delegated item list: an empty list maps to Empty and any other size to
     * NonEmpty.
     */
    private val state: LiveData<ResourcePickerState> =
        getItems().map { emoticonPacks ->
            if (emoticonPacks.isNotEmpty()) ResourcePickerState.NonEmpty
            else ResourcePickerState.Empty
        }

    init {
        viewModelScope.launch {
            // if note already had selected emoticon then we should select it in picker
            itemDao.getItemById(itemId).first()?.let { note ->
                note.emoticonPath?.let { path ->
                    val resource = rewardResourceDao.getResourceByPath(path).first()
                    // A one-shot snapshot is taken so the selection is set before the continuous
                    // collection below starts.
                    val items = rewardResourcesRepository.getRewardResources().first()
                    setSelection(resource, items)
                }
            }
            // Runs for the lifetime of the ViewModel scope, and collectLatest drops an update
            // still in progress when a newer list arrives.
            rewardResourcesRepository.getRewardResources().collectLatest { emoticons ->
                updateItems(emoticons)
            }
        }
    }

    fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    /**
     * Saves the selected emoji in the note and then emits the close event.
     */
    fun onBackPressed() {
        viewModelScope.launch {
            itemDao.getItemById(itemId).first()?.let { note ->
                val emoticonPath = getSelectedItem()?.path
                // A null selection clears the stored emoticon path rather than keeping the old
                // one.
                val updatedNote = note.copy(emoticonPath = emoticonPath)
                itemDao.update(updatedNote)
                // Emitted only after the update returns and only if the item was found, so a
                // missing item never closes the screen.
                closeEvent.value = Event(Unit)
            }
        }
    }

    fun onEmojiGranted(resource: RewardResource) {
        viewModelScope.launch {
            grantItem(resource)
        }
    }

    fun getItemId(): Long = itemId

    fun getState(): LiveData<ResourcePickerState> = state
}
