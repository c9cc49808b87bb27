/*
 * Backs a sticker picker for one stored item: it reads the item id from saved state, hands picker
 * behaviour to the injected ResourcePickerModel, and writes the chosen sticker back to the item.
 * On creation a coroutine seeds the picker from the item's current sticker path, then keeps
 * passing repository resource updates to it. Leaving the screen stores the selection and fires a
 * one-shot close event, and a mapped LiveData reports whether the sticker group list is empty.
 */
package pl.weldevo.notepad.addEditNote.sticker

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.addEditNote.picker.ResourcePickerModel
import pl.weldevo.notepad.addEditNote.picker.ResourcePickerState
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.EmojiGroup
import pl.weldevo.notepad.data.model.RewardResource
import pl.weldevo.notepad.reward.repository.RewardResourcesRepository
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.RewardResourceDao
import pl.weldevo.notepad.utils.event.Event

class StickerPickerViewModel @Inject constructor(
    private val rewardResourcesRepository: RewardResourcesRepository,
    private val rewardResourceDao: RewardResourceDao,
    private val itemDao: ItemDao,
    private val rewardResourcePickerModel: ResourcePickerModel,
    savedStateHandle: SavedStateHandle,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics), ResourcePickerModel by rewardResourcePickerModel {

    /**
     * The "itemId" argument must be present, or construction throws IllegalStateException.
     */
    private val itemId: Long = savedStateHandle["itemId"] ?: error("itemId is null")

    private val closeEvent = MutableLiveData<Event<Unit>>()

    /**
     * Recomputed on every emission of stickers, so an empty group list turns the state into Empty.
     */
    private val pickerState = Transformations.map(stickers, ItemListMapper())

    init {
        viewModelScope.launch {
            // Preselect the sticker already attached to the item, then keep saving the resource list
            val item = itemDao.getItemFlow(itemId).first()
            // A missing item or a null sticker path skips preselection, but the collection below
            // still starts.
            item?.stickerPath?.let { path ->
                val resource = rewardResourceDao.getResourceFlow(path).first()
                val resources = rewardResourcesRepository.getResources().first()
                showItems(resource, resources)
            }

            // collectLatest suspends until viewModelScope is cancelled, so any code placed after
            // it in this block would never run.
            rewardResourcesRepository.getResources().collectLatest { saveItems(it) }
        }
    }

    fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    fun onBackPressed() {
        viewModelScope.launch {
            // A null selection clears stickerPath on the stored item.
            val item = itemDao.getItemFlow(itemId).first()?.copy(stickerPath = this@StickerPickerViewModel.selectedItem?.path)

            // The close event fires only after the update, so a missing item leaves the screen
            // open.
            item?.apply {
                itemDao.update(item)
                closeEvent.value = Event(Unit)
            }
        }
    }

    fun onStickerGranted(resource: RewardResource) {
        viewModelScope.launch {
            applySticker(resource)
        }
    }

    fun getItemId(): Long = itemId

    fun getPickerState(): LiveData<ResourcePickerState> = pickerState

    class ItemListMapper : Function<List<EmojiGroup>, ResourcePickerState> {
        override fun apply(input: List<EmojiGroup>): ResourcePickerState {
            return if (input.isNotEmpty()) {
                ResourcePickerState.NonEmpty
            } else {
                ResourcePickerState.Empty
            }
        }
    }

}
