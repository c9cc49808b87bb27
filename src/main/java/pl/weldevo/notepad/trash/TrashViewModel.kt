/*
 * Shows the trash screen's items: on creation it subscribes to the DAO's item stream and turns
 * each emitted list into unselected SelectableItem wrappers, which showItems passes to the base
 * class's updateItems. Writes go the other way through saveItems, which stores whole lists
 * directly through the DAO. Taps change the selection only while the shared SelectionModel is in
 * selection mode.
 */
package pl.weldevo.notepad.trash

import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import j.a.a_2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.data.model.SelectableItem
import pl.weldevo.notepad.home.viewModel.BaseViewModel
import pl.weldevo.notepad.home.viewModel.PreferencesModel
import pl.weldevo.notepad.home.viewModel.SelectionModel
import pl.weldevo.notepad.home.viewModel.SideMenuModel
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.utils.alarm.AlarmManagerHelper

class TrashViewModel @Inject constructor(
    itemRepository: ItemRepository,
    alarmManagerHelper: AlarmManagerHelper,
    selectionModel: SelectionModel,
    sideMenuModel: SideMenuModel,
    itemsDao: ItemDao,
    preferencesModel: PreferencesModel,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(
    itemRepository,
    alarmManagerHelper,
    itemsDao,
    sideMenuModel,
    selectionModel,
    preferencesModel,
    firebaseAnalytics,

    ) {
     /**
      * Writes the whole list through the DAO's insertItems rather than going through the
      * repository.
      */
     override suspend fun saveItems(list: List<Item>) {
        itemsDao.insertItems(list)
    }

    init {
        // Runs in viewModelScope, so the collection is cancelled when the view model is cleared.
        viewModelScope.launch {
            // collectLatest cancels handling of an older list if a newer one arrives before it
            // finishes.
            itemsDao.observeItems().collectLatest {
                a_2.a("new list ${it.size}")
                // Every emission is rebuilt with selected set to false, so any earlier selection
                // flags are dropped whenever the data changes.
                showItems(it.map { item ->
                    SelectableItem(item,false)
                })
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun onItemSelected(item: SelectableItem) {
        // Taps only change the selection while selection mode is active.
        if (selectionModel.isSelecting) {
            selectItem(item)
        }
    }

    fun showItems(items: List<SelectableItem>) {
        updateItems(items)
    }

}
