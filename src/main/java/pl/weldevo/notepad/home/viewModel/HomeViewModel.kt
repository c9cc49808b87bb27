/*
 * Drives the home list of notes: it collects item rows from the DAO, keeps their note items in a
 * private list, and passes selectable wrappers to the base model's loading and update path. Drag
 * moves reported by the adapter observer renumber positions in that list, and updatePositionsInDb
 * later writes those positions to the database. Clicks either go to onItemSelected or emit a
 * one-shot event, depending on the preferences model. FAB and migration behaviour come from the
 * injected models by delegation.
 */
package pl.weldevo.notepad.home.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.data.model.SelectableItem
import pl.weldevo.notepad.lock.settings.PinPrefsRepository
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.RewardResourceDao
import pl.weldevo.notepad.utils.alarm.AlarmManagerHelper
import pl.weldevo.notepad.utils.event.Event

class HomeViewModel @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository,
    private val rewardResourceDao: RewardResourceDao,
    itemRepository: ItemRepository,
    alarmManagerHelper: AlarmManagerHelper,
    itemDao: ItemDao,
    selectionModel: SelectionModel,
    private val fabModel: FabModel,
    sideMenuModel: SideMenuModel,
    preferencesModel: PreferencesModel,
    private val pinMigrationModel: MigrationViewModel,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(
    itemRepository = itemRepository,
    alarmManagerHelper = alarmManagerHelper,
    dao = itemDao,
    sideMenu = sideMenuModel,
    selection = selectionModel,
    preferences = preferencesModel,
    firebaseAnalytics = firebaseAnalytics
), FabModel by fabModel,
    MigrationViewModel by pinMigrationModel {

    /**
     * Local copy of the note items in list order; drag handling edits positions on these objects,
     * and updatePositionsInDb saves them.
     */
    private var items: List<Item> = emptyList()

    private val _pinDialogEvent = MutableLiveData<Event<Unit>>()
    val pinDialogEvent : LiveData<Event<Unit>> get() = _pinDialogEvent

    private val _itemClickEvent = MutableLiveData<Event<Item>>()
    val itemClickEvent : LiveData<Event<Item>> get() = _itemClickEvent

    /**
     * True when any reward resource reports locked; distinctUntilChanged suppresses repeated equal
     * values.
     */
    val hasLockedItems = rewardResourceDao
        .observeAll()
        .map { it.any { item -> item.isLocked() } }
        .distinctUntilChanged()

    init {
        // Each DAO emission first replaces items, then is rewrapped with every selection flag
        // false, so each new emission resets selection state in the list.
        viewModelScope.launch {
            itemDao.observeAll()
                .onEach {
                    items = it.map { it.noteItem }
                }
                .collect { onItemsLoaded(it.map { item -> SelectableItem(item, false) }) }
        }
    }

    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only moves are handled; other adapter changes keep AdapterDataObserver's default empty
        // behaviour.
        override fun onItemRangeMoved(from: Int, to: Int, count: Int) {
            logEvent(AnalyticsEvent.drag_and_drop_main_screen)
            viewModelScope.launch {
                updateItemPositions(from, to)
            }
        }
    }

    // Shifts the positions of the items between the two indices, then re-sorts the list by position
    private fun updateItemPositions(from: Int, to: Int) {
        synchronized(items) {
            j.a.a_2.a("called")
            j.a.a_2.a("from $from to $to")
            // Example: moving from 1 to 3 sets items 2 and 3 to positions 1 and 2, then the moved
            // item gets 3; moving from 3 to 1 sets items 1 and 2 to positions 2 and 3, then the
            // moved item gets 1. When from equals to, only the moved item is reassigned.
            if (from < to) {
                for (i in (from+1)..to) {
                    items[i].position = i - 1
                }
            } else if (to < from) {
                for (i in to until from) {
                    items[i].position = i + 1
                }
            }
            items[from].position = to
            items = items.toMutableList().apply {
                if (size > 1) {
                    sortWith(PositionComparator())
                }
            }
        }
    }

    private class PositionComparator : Comparator<Item> {
        /**
         * Ascending by position; equal positions compare as 0.
         */
        override fun compare(a: Item, b: Item): Int = when {
            a.position > b.position -> 1
            a.position < b.position -> -1
            else -> 0
        }
    }

    /**
     * Writes the whole list in one updateAll call on the DAO.
     */
    override suspend fun saveItems(list: List<Item>) {
        dao.updateAll(list)
    }

    override fun onBackPressed() {
        when {
            // Back press ends an active selection first; only without one does it reach the base
            // handling.
            isSelecting() -> clearSelection()
            else -> super.onBackPressed()
        }
    }

    override fun onItemClicked(item: SelectableItem) {
        preferences.apply {
            when {
                isEnabled() -> onItemSelected(item)
                else -> _itemClickEvent.value = Event(item.resources.noteItem)
            }
        }
    }

    fun onItemsLoaded(items: List<SelectableItem>) {
        // Sets loading before passing the list to updateItems.
        setLoading(true)
        j.a.a_2.a("init called ${items.map { it.resources.noteItem.isLockedByUser }}")
        updateItems(items)
    }

    /**
     * Calling this when the PIN is already enabled writes true again and emits no dialog event.
     */
    fun onAddPinToAppClicked() {
        viewModelScope.launch {
            val wasPinEnabled = pinPrefsRepository.isPinEnabled()
            pinPrefsRepository.setPinEnabled(true)
            // The dialog event is posted only if the flag read false before being set.
            if (!wasPinEnabled)
                _pinDialogEvent.postValue(Event(Unit))
        }
    }

    fun reload() {
        // Reloads data, then drops any current selection.
        loadData()
        clearSelection()
    }

    fun updatePositionsInDb() {
        viewModelScope.launch {
            // Persists the positions set by drag moves; until this runs, those moves exist only in
            // items.
            dao.updatePositions(items)
        }
    }

    companion object

}
