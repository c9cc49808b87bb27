/*
 * Backs the screen that creates or edits a single note or checklist item. On construction it reads
 * an id from saved state: a nonzero id loads that item, and zero inserts a new one and saves its
 * id under "saved_id". It then collects the item with its resources from the DAO and pushes each
 * emission into itemData, from which every exposed LiveData is mapped. Edit methods change the
 * shared `item` in place and re-post it. Navigation and one-shot actions go out as Event wrappers
 * on commandEvent, shareEvent and lockedEvent.
 */
package pl.weldevo.notepad.addEditNote

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import core.viewmodel.coroutines.launchInScope
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.weldevo.notepad.addEditNote.gallery.vm.GalleryItemListener
import pl.weldevo.notepad.addEditNote.n1.GalleryItem
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.ItemState
import pl.weldevo.notepad.data.Note
import pl.weldevo.notepad.data.StyleSpanNote
import pl.weldevo.notepad.data.d.FontRepository
import pl.weldevo.notepad.data.d.ItemRepository
import pl.weldevo.notepad.data.isNote
import pl.weldevo.notepad.data.model.ItemAndResources
import pl.weldevo.notepad.data.model.Resource
import pl.weldevo.notepad.data.model.toGalleryItems
import pl.weldevo.notepad.data.model.toRecordItems
import pl.weldevo.notepad.data.toDisplay
import pl.weldevo.notepad.home.viewModel.SideMenuModel
import pl.weldevo.notepad.p.BaseViewModel
import pl.weldevo.notepad.premium.PremiumModel
import pl.weldevo.notepad.q.Checklist
import pl.weldevo.notepad.q.ChecklistItem
import pl.weldevo.notepad.room.b.ItemDao
import pl.weldevo.notepad.room.b.PreferencesDao
import pl.weldevo.notepad.room.b.ResourceDao
import pl.weldevo.notepad.settings.y.PdfGenerator
import pl.weldevo.notepad.utils.extensions.debounce
import pl.weldevo.notepad.utils.k.AlarmManagerHelper
import pl.weldevo.notepad.utils.l.Event

/**
 * Side-menu, premium and PDF calls such as closeSideMenu, isChecklistAvailable, showPremiumDialog
 * and generateNote go to the injected sideMenuModel, premiumModel and pdfGenerator through
 * interface delegation.
 */
class AddEditNoteViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val itemDao: ItemDao,
    private val resourceDao: ResourceDao,
    private val preferencesDao: PreferencesDao,
    private val alarmManagerHelper: AlarmManagerHelper,
    private val itemRepository: ItemRepository,
    private val fontRepository: FontRepository,
    private val sideMenuModel: SideMenuModel,
    private val premiumModel: PremiumModel,
    private val pdfGenerator: PdfGenerator,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics), SideMenuModel by sideMenuModel,
    PremiumModel by premiumModel,
    GalleryItemListener, PdfGenerator by pdfGenerator {

    /**
     * Working copy of the item. It stays null until the coroutine in initItem assigns it, so
     * methods either return early on null or dereference it with !!.
     */
    private var item: Item? = null
    /**
     * Set to true only in applyItemAndResources, when records, stickers or photos exist. It feeds
     * canEdit and decides whether onBackPressed deletes the item.
     */
    private var hasChanges = false
    /**
     * Turned off when a brand-new item is created. It is only exposed through isAutoSaveEnabled
     * and is not read elsewhere in this class.
     */
    private var autoSaveEnabled =  true
    private val noteTypeFlow = preferencesDao.getNoteType()
    private val shareEvent = MutableLiveData<Event<NoteEvent>>()
    private val galleryItems = MutableLiveData<List<GalleryItem>>()
    /**
     * Wraps onTitleChanged in the project's debounce helper with a 300 ms delay on viewModelScope.
     */
    private val debounceTitleChange = debounce<String>(300L, viewModelScope, ::onTitleChanged)
    private val debounceNoteTextChange =
        debounce<Pair<String, List<StyleSpanNote>>>(300L, viewModelScope, ::onTextChange)

    /**
     * Re-posts the item only when the text or the span list differs from what is stored, so
     * unchanged input does not trigger observers.
     */
    private fun onTextChange(text: Pair<String, List<StyleSpanNote>>) {
        val currentItem = item ?: return
        Timber.d("mm tomek debounceNoteTextChange ")
        val content = text.first
        val span = text.second
        if (currentItem.note?.text != content || currentItem.spansNote != span) {
            currentItem.note?.text = content
            currentItem.spansNote = span.toMutableList()
            itemData.value = currentItem
        }
    }

    private fun onTitleChanged(title: String) {
        val currentItem = item ?: return
        currentItem.title = title
        itemData.value = currentItem
    }

    /**
     * Hands out the same debounced function instance on every call, so all callers share a single
     * debounce.
     */
    fun debounceNoteTextChange(): (Pair<String, List<StyleSpanNote>>) -> Unit =
        debounceNoteTextChange

    fun debounceTitleChange(): (String) -> Unit = debounceTitleChange
    private val lockedEvent = MutableLiveData<Event<Unit>>()
    private val commandEvent = MutableLiveData<Event<AddEditNoteDirections>>()
    private val itemData = MutableLiveData<Item>()
    //----------------------live----------------------
    val canEdit: LiveData<Boolean> = itemData.map {
        Timber.d("item $it")
        !it.isNote() || hasChanges
    }
    /**
     * Identity map that exposes itemData as read-only LiveData.
     */
    val itemLive: LiveData<Item> = itemData.map { it }
    val checklist: LiveData<List<ChecklistItem>?> = itemData.map { it.checklist?.items }
    val title: LiveData<String?> = itemData.map { it.title }
    val locked: LiveData<Boolean> = itemData.map { it.isLockedByUser }
    val tags: LiveData<List<String>> = itemData.map { it.tags }
    val generatedName: LiveData<String> = itemData.map { it.toDisplay().createTime }
    val getEditableLive: LiveData<Boolean> = canEdit
    val getColorDecorationLive: LiveData<Pair<Int, String?>> =
        itemData.map { it.backgroundColor to it.decorationPath }

    /**
     * "saved_id" is checked before "id", so after the state is restored the note inserted earlier
     * is reopened instead of a second one being inserted. Zero means create new.
     */
    init {
        val id = savedStateHandle.get<Long>("saved_id")
            ?: savedStateHandle.get<Long>("id")
            ?: 0L
        // getItemId() logs 0 here because item has not been loaded yet.
        Timber.d("init ${getItemId()}")
        val noteType = savedStateHandle.get<Int>("noteType") ?: 0
        initItem(id, noteType)
    }

    /**
     * Each font list from the repository is combined with the item's current font name. Entries
     * are flagged selected in place where their name matches.
     */
    val fontNameFlow = itemData.asFlow().map { it.font }
    val fonts = combine(fontRepository.fonts(), fontNameFlow) { fonts, font ->
        fonts.map { it.selected = it.font.name == font;it }
    }

    /**
     * Inserts the new item right away so it has a real id, and records that id in saved state.
     * noteType 1002 starts with one empty checklist row; any other value starts with empty note
     * text.
     */
    private suspend fun createNewNote(
        noteType: Int
    ): Item {
        val newItem = Item(stateType = noteTypeFlow.first())
        // 1002 is the checklist note type
        val item = if (noteType == 1002) {
            newItem.copy(checklist = Checklist(items = mutableListOf(ChecklistItem(""))))
        } else newItem.copy(note = Note(""))
        val itemId = itemRepository.insert(item)
        savedStateHandle["saved_id"] = itemId
        return item.copy(id = itemId)
    }

    /**
     * Splits the resources into gallery entries and voice records. It marks the item as changed if
     * any records, stickers or photos exist, then publishes them as one combined list.
     */
    private fun applyItemAndResources(resources: ItemAndResources) {
        val itemResources = resources.resources.toGalleryItems()
        val records = resources.records.toRecordItems()
        if (records.isNotEmpty()) {
            hasChanges = true
            onRecordsPresent()
        }
        if (itemResources.any { it is GalleryItem.Sticker }) {
            hasChanges = true
            onStickersPresent()
        }
        if (itemResources.any { it is GalleryItem.Photo }) {
            hasChanges = true
        }
        galleryItems.value = itemResources + records
    }

    /**
     * An existing item is read once with first(). The collectLatest loop after it then replaces
     * item with every database emission, so edits held only in memory are overwritten by the next
     * emission. Null rows are skipped.
     */
    private fun initItem(itemId: Long, noteType: Int) {
        viewModelScope.launch {
            if (itemId != 0L) item = itemDao.getItem(itemId).first()
            else {
                setAutoSaveEnabled(false)
                item = createNewNote(noteType)
            }
            itemDao.getItemData(getItemId()).collectLatest {
                Timber.d("${it?.noteItem}")
                val newItem = it?.noteItem ?: return@collectLatest
                item = newItem
                itemData.value = item!!
                applyItemAndResources(it)
            }
        }
    }

    /**
     * Returns 0 until item has been loaded or created.
     */
    fun getItemId() = item?.id ?: 0L

    fun getItemLiveData(): LiveData<Item> = itemData

    /**
     * distinctUntilChanged stops observers from being notified when the DAO emits an equal list
     * again.
     */
    fun getGalleryItems(): LiveData<List<GalleryItem>> =
        galleryItems.distinctUntilChanged()

    fun getLockedEvent(): LiveData<Event<Unit>> = lockedEvent

    fun getWhenToRemind(): LiveData<Long> = itemData.map { it.whenToRemind }

    fun getEmoticonPath(): LiveData<String?> = itemData.map { it.emoticonPath }

    /**
     * A nonzero whenToRemind gives a calendar set to that instant; zero gives the current time.
     */
    val reminderCalendar: Calendar
        get() {
            return if (item?.whenToRemind != 0L) {
                Calendar.getInstance().apply { timeInMillis = item!!.whenToRemind }
            } else
                Calendar.getInstance()
        }

    fun getShareEvent(): LiveData<Event<NoteEvent>> = shareEvent

    fun getStickerPath(): LiveData<String?> = itemData.map {
        it.stickerPath
    }

    fun setAutoSaveEnabled(boolean: Boolean) {
        autoSaveEnabled = boolean
    }

    fun isAutoSaveEnabled() = autoSaveEnabled

    fun openNoteEditorEvent() {
        commandEvent.value = Event(AddEditNoteDirections.NoteEditor(getItemId()))
    }

    fun onAddChecklistClicked() {
        if (isChecklistAvailable()) {
            commandEvent.value = Event(AddEditNoteDirections.Checklist())
        } else showPremiumDialog(2)
    }

    fun onAddGalleryClicked() {
        if (isGalleryAvailable()) {
            commandEvent.value = Event(AddEditNoteDirections.Gallery(getItemId()))
        } else showPremiumDialog(3)
    }

    /**
     * Uses postValue because it is called from the coroutine in onLockBtnClick.
     */
    private fun openPinSetup() {
        commandEvent.postValue(Event(AddEditNoteDirections.PinSetup(getItemId())))
    }

    override fun showImage(galleryItem: GalleryItem, position: Int) {
        commandEvent.value =
            Event(AddEditNoteDirections.ImagePreview(galleryItem.id, galleryItem.path))
    }

    override fun onRemoveClick(position: Int) {}

    /**
     * The side menu is closed first if it is open. Otherwise a note with no records, stickers or
     * photos (hasChanges false) is deleted by id before Finish is sent. For example, a new note
     * with only text typed into it is discarded.
     */
    fun onBackPressed() {
        if (isSideMenuOpened()) {
            closeSideMenu()
        } else {
            viewModelScope.launch {
                if (item?.isNote() == true && !hasChanges) item?.let {
                    itemDao.deleteById(it.id)
                }
                commandEvent.value = Event(AddEditNoteDirections.Finish())
            }
        }
    }

    /**
     * Flips the passed item and copies the new state into the stored list at index, then returns
     * the resulting state. For example, index 2 with lastIndex 4 toggles; index 5 leaves
     * everything unchanged.
     */
    fun changeChecklistItemChecked(item: ChecklistItem, index: Int): Boolean {
        if (index >= 0 && index <= this.item?.checklist?.items?.lastIndex ?: 0) {
            item.checked = !item.checked
            this.item?.checklist!!.items[index].checked = item.checked
            itemData.value = this.item!!
        }
        return item.checked
    }

    /**
     * Calendar.getInstance keeps the current time of day, and month is zero-based as Calendar
     * expects. Only the date is meaningful until setReminderTime runs.
     */
    fun setReminderDate(year: Int, month: Int, day: Int) {
        closeSideMenu()
        val note = this.item ?: return
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        note.whenToRemind = calendar.timeInMillis
        itemData.value = note
    }

    /**
     * Starts from the stored whenToRemind, so the date must be set first. Only hour and minute are
     * replaced; seconds and milliseconds keep their earlier values.
     */
    fun setReminderTime(hour: Int, minute: Int) {
        val note = this.item ?: return
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = note.whenToRemind
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        note.whenToRemind = calendar.timeInMillis
        itemData.value = this.item!!
    }

    fun updateChecklistItemText(newText: String, index: Int) {
        val note = this.item
        if (note != null && index >= 0) {
            if (index <= note.checklist!!.items.lastIndex) {
                note.checklist!!.items[index].text = newText
                itemData.value = note
            }
        }
    }

    fun applyFont(font: FontRepository.FontItem) {
        this.item?.font = font.font.name
        itemData.value = item!!
    }

    fun onConvertToPdfClicked() {
        closeSideMenu()
        viewModelScope.launch {
            generateNote(getItemId())
        }
    }

    /**
     * A null path is ignored. The resource is linked to getItemId(), which is 0 if the item has
     * not loaded yet.
     */
    fun saveImage(path: String?) {
        if (path != null)
            viewModelScope.launch {
                resourceDao.insert(
                    Resource(
                        path = path,
                        itemId = getItemId(),
                        // resource type of an image
                        type = 2
                    )
                )
            }
    }

    /**
     * MutableList.add requires index in 0..size, otherwise it throws. The change stays in memory
     * until saveItem.
     */
    fun addChecklistItem(text: String, index: Int) {
        val checklistItem = ChecklistItem(text)
        val note = this.item
        if (note != null) {
            note.checklist!!.items.add(index, checklistItem)
            itemData.value = note
        }
    }

    /**
     * The alarm is scheduled before the database write, and only when the item has a reminder.
     * Finish is sent only after update returns.
     */
    fun saveItem(finish: Boolean) {
        val note = this.item ?: return
        if (note.hasReminder) alarmManagerHelper.scheduleItem(note)
        viewModelScope.launch {
            itemDao.update(item!!)
            if (finish) commandEvent.value = Event(AddEditNoteDirections.Finish())
        }
    }

    /**
     * Removes only when index is within 0..lastIndex; a null checklist gives -1, which fails every
     * check.
     */
    fun removeChecklistItem(index: Int) {
        if ((this.item?.checklist?.items?.lastIndex ?: -1) >= index && index >= 0) {
            this.item!!.checklist!!.items.removeAt(index)
            itemData.value = this.item!!
        }
    }

    /**
     * Concatenating title and text means the share is blocked only when both are blank. Otherwise
     * a plain-text ACTION_SEND is wrapped in a chooser.
     */
    fun share() {
        val note = this.item ?: return
        if (note.title.plus(note.text).isBlank()) {
            Timber.d("isblank")
            shareEvent.value = Event(NoteEvent.Blank)
        } else {
            Timber.d("isNotblank")
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, "${note.title} \n ${note.text} ")
            intent.type = "text/plain"
            shareEvent.value = Event(NoteEvent.Share(Intent.createChooser(intent, "Share note")))
        }
    }

    /**
     * Moves item to the Delete state before handing it to the repository, then finishes the
     * screen.
     */
    fun deleteItem() {
        launchInScope {
            Timber.d(item.toString())
            item = item!!.copy(state = ItemState.Delete())
            itemRepository.delete(item!!)
            commandEvent.value = Event(AddEditNoteDirections.Finish())
        }
    }

    /**
     * Same flow as deleteItem, but with the Archive state and itemRepository.archive.
     */
    fun archiveItem() {
        launchInScope {
            item = item!!.copy(state = ItemState.Archive())

            Timber.d(item.toString())
            itemRepository.archive(item!!)
            commandEvent.value = Event(AddEditNoteDirections.Finish())
        }
    }

    /**
     * Clears the reminder and cancels its alarm. The cleared value reaches the database only on
     * saveItem.
     */
    fun clearReminderDate() {
        closeSideMenu()
        this.item?.whenToRemind = 0L
        alarmManagerHelper.cancel(item!!)
        itemData.value = item!!
    }

    fun getCommandEvent(): LiveData<Event<AddEditNoteDirections>> = commandEvent

    /**
     * Changes only the in-memory flag and fires lockedEvent; it is persisted on the next saveItem.
     */
    fun lockNote() {
        closeSideMenu()
        this.item?.isLockedByUser = true
        lockedEvent.value = Event(Unit)
        itemData.value = item!!
    }

    fun unlockNote() {
        closeSideMenu()
        this.item?.isLockedByUser = false
        itemData.value = item!!
    }

    /**
     * Works as a toggle. Unlocking happens immediately, but locking first requires a stored PIN
     * code; without one, PIN setup is opened instead.
     */
    fun onLockBtnClick() {
        collapseSideMenu()
        if (item?.isLockedByUser == true) {
            unlockNote()
            return
        }
        viewModelScope.launch {
            val preferences = preferencesDao.getPreferences().first()
            if (preferences?.pinCodePrefs?.code != null) lockNote()
            else openPinSetup()
        }
    }

    companion object

}
