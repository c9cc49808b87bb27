/*
 * Keeps the PIN flow's navigation state in two StateFlows that UI code observes. A pending item
 * id, set through setItemId, decides whether a lock toggle or a finished PIN entry marks that item
 * locked in ItemDao or falls back to the settings and creation paths. navigateFromEnterPin
 * resolves a finished entry in a fixed order: a stored destination first, then a one-shot
 * callback, then a choice based on canAuthenticate and the item id. Collectors should call reset
 * after acting on a destination so the next change is emitted.
 */
package app.talrivio

import android.content.Context
import app.ext.canAuthenticate
import logging.Logger
import app.notes.dao.ItemDao
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PinNavigationManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val itemDao: ItemDao
) : PinNavigationManager {
    /**
     * Starts at None; a StateFlow ignores equal values, so reset back to None is needed before the
     * same destination can be emitted again.
     */
    private val destinationState = MutableStateFlow<PinDestination>(PinDestination.None())
    override val destinationFlow = destinationState.asStateFlow()

    override var isEnterPinShown: Boolean = false
    private val navState = MutableStateFlow<TalriVioState>(TalriVioState.Hidden)
    override val navStateFlow: StateFlow<TalriVioState> = navState.asStateFlow()
    private var onPinEnteredCallback: (() -> Unit)? = null
    private var onPinEnteredDestinaton: TalriVioState? = null
    /**
     * A value of -1 means no item is set, which isIdSet checks.
     */
    private var itemId: Long = -1
    private val isIdSet: Boolean
        get() = itemId != -1L

    /**
     * With an item set, it is locked and the flow pops back to the note editor; otherwise it pops
     * back to PIN settings.
     */
    override fun onLockToggled() {
        Logger.tree.log("id $isIdSet")
        if (isIdSet) {
            lockItem()
            destinationState.value = PinDestination.PopToAddEditNote()
        } else {
            destinationState.value = PinDestination.PopToAddPinSettings()
        }
    }

    override fun setItemId(id: Long) {
        Logger.tree.log("id $id")
        Logger.tree.log("id $isIdSet")
        this.itemId = id
    }

    override fun reset() {
        destinationState.value = PinDestination.None()
    }

    override fun hide() {
        navState.value = TalriVioState.Hidden
    }

    override fun setOnPinEntered(callback: () -> Unit) {
        onPinEnteredCallback = callback
    }

    /**
     * Both the stored destination and the callback are cleared after use, so each takes effect
     * once; only when neither exists does the fallback run.
     */
    override fun navigateFromEnterPin() {
        Logger.tree.log("navigateFromEnterPinFragment isIdSet=$isIdSet onPinEnteredDestinaton=$onPinEnteredDestinaton onPinEnteredCallback=$onPinEnteredCallback")
        onPinEnteredDestinaton?.let {
            navState.value = it
            onPinEnteredDestinaton = null
        } ?: run {
            onPinEnteredCallback?.let {
                it.invoke()
                onPinEnteredCallback = null
            } ?: run {
                // When canAuthenticate() reports true, the state becomes Unlocked and the item is
                // not locked here; otherwise, with item 5 set, item 5 is locked and the state
                // becomes Locked.
                if (context.canAuthenticate()) {
                    navState.value = TalriVioState.Unlocked
                } else if (isIdSet) {
                    Logger.tree.log("id $itemId $isIdSet")
                    lockItem()
                    navState.value = TalriVioState.Locked
                } else {
                    navState.value = TalriVioState.PinCreationRequired
                }
            }
        }
    }

    /**
     * The id is copied before launching, so the IO write targets the item set at call time even if
     * setItemId runs meanwhile.
     */
    private fun lockItem() {
        val id = itemId
        CoroutineScope(Dispatchers.IO).launch {
            itemDao.setLocked(id, true)
            // The id is cleared only when it is unchanged, so a newer id set during the write is
            // kept.
            if (itemId == id) itemId = -1
        }
    }
}
