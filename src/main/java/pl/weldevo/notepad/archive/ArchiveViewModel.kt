/*
 * Keeps the list in this view model in step with the DAO's item stream by collecting it from init
 * and handing each emission to the base class as unselected items. Edits are written through the
 * repository in updateItems. Clicks only toggle selection, and only while the base state is
 * ItemsState.
 */
package pl.weldevo.notepad.archive

import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.data.model.SelectableItem
import pl.weldevo.notepad.home.SelectState
import pl.weldevo.notepad.home.viewModel.BaseViewModel
import pl.weldevo.notepad.home.viewModel.PreferencesModel
import pl.weldevo.notepad.home.viewModel.SelectionModel
import pl.weldevo.notepad.home.viewModel.SideMenuModel
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.utils.alarm.AlarmManagerHelper

class ArchiveViewModel @Inject constructor(
    itemRepository: ItemRepository,
    alarmManagerHelper: AlarmManagerHelper,
    itemDao: ItemDao,
    selectionModel: SelectionModel,
    sideMenuModel: SideMenuModel,
    preferencesModel: PreferencesModel,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(
    itemRepository = itemRepository,
    alarmManagerHelper = alarmManagerHelper,
    itemDao = itemDao,
    sideMenuModel = sideMenuModel,
    selectionModel = selectionModel,
    preferencesModel = preferencesModel,
    firebaseAnalytics = firebaseAnalytics
) {

    /**
     * Collection starts as soon as the view model is built and runs in viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            itemDao.observeItems().collectLatest {
                // Each emission replaces the whole list, with every item wrapped as unselected;
                // for example, three rows from the DAO become three SelectableItems with false.
                setItems(
                    it.map { item ->
                        SelectableItem(item, false)
                    })
            }
        }
    }

    override suspend fun updateItems(list: List<Item>) {
        itemRepository.update(list)
    }

    /**
     * Outside ItemsState a click does nothing here, so an item cannot be opened from this screen
     * through this method.
     */
    override fun onItemClicked(item: SelectableItem) {
        if (state is SelectState.ItemsState) {
            selectItem(item)
        }
    }

    /**
     * Passes the list straight to the base class's submitItems.
     */
    fun setItems(realItems: List<SelectableItem>) {
        submitItems(realItems)
    }

}
