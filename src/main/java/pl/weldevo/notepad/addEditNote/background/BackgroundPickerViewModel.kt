/*
 * Lets the user pick a colour or picture background for the note whose id comes from saved state,
 * and saves the choice when they go back. Startup reads the note's current background once, then
 * keeps both lists rebuilt from the repository's stream. Selection handlers mark one item, clear
 * the other kind's marks, and ask the view to switch tabs when the kind changes. Locked choices
 * raise an unlock event, and the reward handler writes them back unlocked.
 */
package pl.weldevo.notepad.addEditNote.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.addEditNote.background.repository.BackgroundsRepository
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.data.model.background.BackgroundItem
import pl.weldevo.notepad.data.model.background.NoteBackground
import pl.weldevo.notepad.room.dao.BackgroundsDao
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.utils.event.Event

@HiltViewModel
class BackgroundPickerViewModel @Inject constructor(
    private val backgroundsRepository: BackgroundsRepository,
    private val savedStateHandle: SavedStateHandle,
    private val backgroundsDao: BackgroundsDao,
    private val itemDao: ItemDao,
    private val itemRepository: ItemRepository,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics) {

    /**
     * Holds the user's current choice. It stays unset if the note or its background is missing,
     * which is why onBackPressed checks it before saving.
     */
    private lateinit var currentSelected: NoteBackground

    private val _unlockEvent = MutableLiveData<Event<NoteBackground>>()
    private val _viewEvent = MutableLiveData<ViewEvent>()
    private val _closeEvent = MutableLiveData<Event<Unit>>()

    /**
     * Falls back to 0 when saved state has no "id" entry.
     */
    private val noteId: Long = savedStateHandle.get<Long>("id") ?: 0L

    private val itemFlow = itemDao.itemFlowById(noteId)

    private var pictureItems = listOf<BackgroundItem>()
    private val _picturesLiveData = MutableLiveData<List<BackgroundItem>>()

    private var colorItems = listOf<BackgroundItem>()
    private val _colorsLiveData = MutableLiveData<List<BackgroundItem>>()

    init {
        viewModelScope.launch {
            j.a.a.a("init")
            // Takes only the first emission, so later edits to the note don't reset the user's
            // choice.
            val currentNote = itemFlow.first()
            val background = currentNote?.let { backgroundsRepository.getBackground(it) } ?: return@launch

            // A note that already uses a locked colour has that colour stored unlocked, so
            // reopening it never asks for an unlock.
            if (background.color.isLockedColor) {
                unlockBg(background)
            }
            currentSelected = background
            // Each emission is a pair whose first part holds pictures and second part colours,
            // hence the swapped order. Each new emission rebuilds both lists, and the marks follow
            // currentSelected, so the user's latest choice survives.
            backgroundsRepository.getBackgrounds().collectLatest {
                updateLists(it.second, it.first)
            }
        }

    }

    fun getColorsLiveData(): LiveData<List<BackgroundItem>> = _colorsLiveData
    fun getCloseEvent(): LiveData<Event<Unit>> = _closeEvent
    fun getPicturesLiveData(): LiveData<List<BackgroundItem>> = _picturesLiveData
    fun getUnlockEvent(): LiveData<Event<NoteBackground>> = _unlockEvent
    fun getViewEvent(): LiveData<ViewEvent> = _viewEvent

    /**
     * Uses apply, so the existing items are changed in place and the same objects come back; only
     * the item whose bgId matches currentSelected ends up selected.
     */
    private fun buildColorItems(): List<BackgroundItem> {
        return colorItems.map {
            it.apply {
                selected = it.background.bgId == currentSelected.bgId
            }
        }
    }

    private fun buildPictureItems(): List<BackgroundItem> {
        return pictureItems.map { item ->
            item.apply {
                selected = item.background.bgId == currentSelected.bgId
            }
        }
    }

    /**
     * Both lists start unselected, and only the list of the current kind is marked. For example,
     * with a picture selected the pictures show one marked item and every colour shows unmarked.
     */
    private fun updateLists(colors: List<NoteBackground>, pictures: List<NoteBackground>) {
        colorItems = colors.map { BackgroundItem(it, false) }
        pictureItems = pictures.map { BackgroundItem(it, false) }

        if (currentSelected.picture == null) {
            _colorsLiveData.value = buildColorItems()
            _picturesLiveData.value = pictureItems
        } else {
            _picturesLiveData.value = buildPictureItems()
            _colorsLiveData.value = colorItems
        }
    }

    /**
     * Only the copy sent to the DAO has the lock cleared; the background passed in comes back
     * unchanged.
     */
    private suspend fun unlockBg(bg: NoteBackground): NoteBackground {
        val color = bg.color
        backgroundsDao.update(
            bg.copy(
                color = color.copy(
                    isLockedColor = false
                )
            )
        )

        return bg
    }

    /**
     * The save is awaited inside the coroutine, so the close event fires only after the background
     * is written for noteId.
     */
    fun onBackPressed() {
        viewModelScope.launch {
            if (::currentSelected.isInitialized) {
                itemRepository.updateBackground(currentSelected, noteId)
            }
            _closeEvent.value = Event(Unit)
        }
    }

    /**
     * isUnlocked lets a caller skip the lock check for a colour it has already unlocked.
     */
    fun onColorSelected(color: NoteBackground, isUnlocked: Boolean) {
        if (!isUnlocked && color.color.isLockedColor) {
            _unlockEvent.value = Event(color)
        } else {
            logEvent(AnalyticsEvent.add_colour)
            // Moving from a picture to a colour switches the view to colours and clears every
            // picture's mark.
            if (currentSelected.picture != null) {
                _viewEvent.value = ViewEvent.ShowColors
                pictureItems.map {
                    it.apply {
                        selected = false
                    }
                }
                _picturesLiveData.value = pictureItems
            }
            _colorsLiveData.value = colorItems.map {
                it.apply {
                    selected = it.background.bgId == color.bgId
                }
            }
            currentSelected = color
        }
    }

    fun onPictureSelected(picture: NoteBackground, isUnlocked: Boolean) {
        // The !! means this must only be called with backgrounds that have a picture.
        if (!isUnlocked && picture.picture!!.isLockedPic) {
            _unlockEvent.value = Event(picture)
            logEvent(AnalyticsEvent.click_get_premium_from_add_lock_background_to_note)
        } else {
            logEvent(AnalyticsEvent.add_background)
            // Moving from a colour to a picture switches the view to pictures and clears every
            // colour mark.
            if (currentSelected.picture == null) {
                _viewEvent.value = ViewEvent.ShowPictures
                _colorsLiveData.value = colorItems.map {
                    it.apply {
                        selected = false
                    }
                }
            }
            _picturesLiveData.value = pictureItems.map {
                it.apply {
                    selected = it.background.bgId == picture.bgId
                }
            }
            currentSelected = picture
        }
    }

    // Stores the background again with its lock flag cleared
    fun onRewardGranted(noteBackground: NoteBackground) {
        viewModelScope.launch {
            // Only one flag is cleared: the picture lock when a picture is present, otherwise the
            // colour lock.
            backgroundsDao.update(
                if (noteBackground.picture != null) noteBackground.copy(
                    picture = noteBackground.picture!!.copy(isLockedPic = false)
                ) else noteBackground.copy(
                    color = noteBackground.color.copy(isLockedColor = false)
                )
            )
        }
    }

    /**
     * Tells the view which tab to show when the selected kind changes.
     */
    sealed class ViewEvent {
        object ShowPictures : ViewEvent()
        object ShowColors : ViewEvent()
    }
}
