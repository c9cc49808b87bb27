/*
 * Drives a gallery for one note item. It observes the item's resources and records from the
 * database and merges them into one list. It tracks the current entry and exposes LiveData for the
 * list, the current entry, the page position with the item count, playback state and a share
 * intent. Each database emission replaces the list and reselects the current entry. Playback and
 * back navigation are delegated to the injected Player and BackNavModel, and leaving a record
 * stops playback.
 */
package pl.weldevo.notepad.addEditNote.gallery.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import h.a.c.g_2
import j.a.a_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject
import pl.weldevo.notepad.addEditNote.model.GalleryItem
import pl.weldevo.notepad.data.model.toRecordGalleryItems
import pl.weldevo.notepad.data.model.toResourceGalleryItems
import pl.weldevo.notepad.player.Player
import pl.weldevo.notepad.player.PlayerState
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.RecordDao
import pl.weldevo.notepad.room.dao.ResourceDao
import pl.weldevo.notepad.utils.BackNavModel
import pl.weldevo.notepad.utils.FilesProviderHelper
import pl.weldevo.notepad.utils.event.Event

/**
 * stop(), playerState and setOnBackAction used below come from the delegated player and
 * backNavModel.
 */
class GalleryViewModel @Inject constructor(
    private val itemDao: ItemDao,
    private val resourcesDao: ResourceDao,
    private val recordDao: RecordDao,
    private val savedStateHandle: SavedStateHandle,
    private val filesProviderHelper: FilesProviderHelper,
    private val player: Player,
    private val backNavModel: BackNavModel
) : ViewModel(),
    GalleryListener,
    Player by player,
    BackNavModel by backNavModel {

    private lateinit var currentItemState: GalleryItem

    /**
     * A missing key throws IllegalStateException while the view model is being constructed.
     */
    private val itemId: Long = savedStateHandle.get<Long>("itemId") ?: error("item id not initalized")
    /**
     * -1 means no specific entry is requested, so selection takes the first item; deleting an item
     * sets it back to -1.
     */
    private var resId: Long = savedStateHandle.get<Long>("resId") ?: error("res id not initalized")

    /**
     * True only while the player reports PlayerState.Playing, so paused or stopped states show as
     * false.
     */
    val isPlaying: LiveData<Boolean> = playerState.map {
        a_2.a("is playing $it")
        it is PlayerState.Playing
    }

    init {
        loadGalleryItems()
    }

    private val mutableGalleryItems = MutableLiveData<List<GalleryItem>>()
    val galleryItemsLive: LiveData<List<GalleryItem>>
        get() = mutableGalleryItems
    private val itemCount = galleryItemsLive.map { it.size }

    /**
     * Starts at 1 and is updated from the pager callbacks below.
     */
    private val position = MutableLiveData(1)
    val positionPair: LiveData<Pair<Int, Int>> = g_2.g(position, itemCount)

    private val mutableCurrentItemLive = MutableLiveData<GalleryItem>()
    override val currentItemLive: LiveData<GalleryItem>
        get() = mutableCurrentItemLive

    private val mutableShareIntentLive = MutableLiveData<Event<Intent>>()
    val shareIntentLive: LiveData<Event<Intent>>
        get() = mutableShareIntentLive

    /**
     * Throws if no item has been selected yet, because currentItemState is lateinit.
     */
    private val mimeType: String
        get() = when (currentItemState) {
            is GalleryItem.Image, is GalleryItem.Picture -> "image/*"
            is GalleryItem.Record -> "audio/*"
        }

    private val fileParts: Pair<String, String>
        get() = when (val currentItem = currentItemState) {
            is GalleryItem.Image -> {
                a_2.a(currentItem.resource.path)
                currentItem.resource.path.splitPath()
            }
            is GalleryItem.Picture -> {
                currentItem.resource.path.splitPath()
            }
            is GalleryItem.Record -> {
                a_2.a(currentItem.record.path)
                currentItem.record.path.splitPath()
            }
        }

    // Returns the last path segment paired with the segment before it.
    private fun String.splitPath(): Pair<String, String> {
        // A path with no "/" leaves lastIndex - 1 at -1, so the lookup below throws; "dir/x.png"
        // yields ("x.png", "dir").
        val parts = split("/")
        val last = parts[parts.lastIndex]
        val previous = parts[parts.lastIndex - 1]
        a_2.a(previous)
        a_2.a(last)
        return last to previous
    }

    private fun selectCurrentItem(list: List<GalleryItem>) {
        // An empty list registers a no-op back action and keeps the previous current item.
        if (list.isEmpty()) setOnBackAction {} else {
            val selectedItem = if (resId == -1L) {
                list.first()
            } else {
                // Throws NoSuchElementException if no merged item carries resId.
                list.first { it.id == resId }
            }
            setCurrentItem(selectedItem)
        }
    }

    private fun loadGalleryItems() {
        viewModelScope.launch {
            itemDao.getItemWithResources(itemId).collectLatest {
                // A null result from the DAO gives an empty list; resources come first, then
                // records.
                val list = it?.resources?.toResourceGalleryItems() ?: emptyList()
                val list2 = it?.records?.toRecordGalleryItems() ?: emptyList()

                val list3 = list + list2
                mutableGalleryItems.value = list3
                selectCurrentItem(list3)
            }
        }
    }

    private fun setCurrentItem(item: GalleryItem) {
        // Needed on the first selection, when the lateinit field has not been assigned yet.
        if (this::currentItemState.isInitialized) {
            if (currentItemState is GalleryItem.Record) {
                stop()
            }
        }
        currentItemState = item
        mutableCurrentItemLive.value = item
    }

    fun deleteCurrentItem() {
        currentItemState.also {
            viewModelScope.launch {
                // The item is read inside the coroutine, when it runs.
                when (val currentItem = currentItemState) {
                    is GalleryItem.Image -> resourcesDao.delete(currentItem.resource)
                    is GalleryItem.Picture -> resourcesDao.delete(currentItem.resource)
                    is GalleryItem.Record -> recordDao.delete(currentItem.record)
                }
                // Resetting after the delete means the Room emission that follows selects the
                // first item instead of searching for the removed id.
                resId = -1
            }
        }
    }

    fun shareCurrentItem() {
        // Builds an ACTION_SEND intent whose stream extra is a URI from filesProviderHelper, then
        // publishes a chooser wrapped in an Event.
        Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            val (path, filename) = fileParts
            putExtra(Intent.EXTRA_STREAM, filesProviderHelper.getFileUri(path, filename))
        }.also { shareIntent ->
            Intent.createChooser(shareIntent, null)
                .apply { mutableShareIntentLive.value = Event(this) }
        }
    }

    override fun onPageSelected(index: Int) {
        // postValue keeps the update valid from any thread.
        position.postValue(index)
    }

    override fun onItemSelected(galleryItem: GalleryItem, index: Int) {
        position.postValue(index)
        setCurrentItem(galleryItem)
    }
}
