/*
 * Drives the category manager screen: user events come in through handleEvent, most of them call a
 * use case, and each change ends with loadCategories, which rebuilds the displayed list from the
 * categories and their note counts. All output goes into the shared state: items, the noAds flag,
 * canDrag, and navEvent, which carries one-off navigation or dialog actions. The noAds flag, set
 * by AdsStateChanged before the first load, controls how locks are shown, whether locking is
 * allowed, and what the note queries are given. Use cases are chained by nesting callbacks, so
 * each step starts only after the previous one has completed.
 */
package pl.weldevo.notepad.features.category.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.ui.base.Resource2
import base.execute
import app.category2.CategoryEvent
import app.category2.CategoryListState
import app.category2.CategoryManagerDisplayable
import app.ui.extensions.launchIO
import javax.inject.Inject
import logging.Logger
import app.navigation.NoteAction
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult
import pl.weldevo.notepad.features.category.domain.model.Category
import app.notes.usecase.AddCategoryUseCase
import app.category.usecase.DeleteCategoryItemUseCase
import app.category.usecase.GetAssignmentStatsUseCase
import app.category.usecase.GetCategoriesUseCase
import app.category.usecase.GetCategoryItemIdsUseCase
import app.category.usecase.IsPinSetUseCase
import app.category.usecase.RemoveItemsCategoryAssignmentUseCase
import app.category.usecase.RenameCategoryItemUseCase
import app.category.usecase.RestoreCategoryItemUseCase
import usecase.SetCategoryLockUseCase
import app.notes.usecase.DeleteNoteByIdUseCase as TrashNotesByIdUseCase
import usecase.UpdateItemsPositionsUseCase

class CategoryManagerViewModel @Inject constructor(
    private val getAllCategoryItemsUseCase: GetCategoriesUseCase,
    private val createNewCategoryItemUseCase: AddCategoryUseCase,
    private val deleteCategoryItemUseCase: DeleteCategoryItemUseCase,
    private val renameCategoryItemUseCase: RenameCategoryItemUseCase,
    private val setCategoryLockItemUseCase: SetCategoryLockUseCase,
    private val updateItemsPositionsUseCase: UpdateItemsPositionsUseCase,
    private val getCategoryItemStatsUseCase: GetAssignmentStatsUseCase,
    private val removeItemsCategoryAssignmentUseCase: RemoveItemsCategoryAssignmentUseCase,
    private val isPinSetUseCase: IsPinSetUseCase,
    private val restoreCategoryItemUseCase: RestoreCategoryItemUseCase,
    private val getCategoryAssignedNotesIdsUseCase: GetCategoryItemIdsUseCase,
    private val trashNotesByIdUseCase: TrashNotesByIdUseCase
) : BaseViewModel<CategoryListState, CategoryEvent>() {

    override fun createInitialState() = CategoryListState()

    override fun handleEvent(event: CategoryEvent) {
        when (event) {
            is CategoryEvent.Refresh -> sendEvent(NoteAction.Dismiss)
            is CategoryEvent.AdsStateChanged -> updateState { copy(noAds = event.noAds) }.also { loadCategories() }
            is CategoryEvent.AddNewCategory -> createCategory(event.title)
            is CategoryEvent.RenameCategory -> renameCategory(event.itemId, event.title)
            is CategoryEvent.DeleteCategory -> loadCategoriesWithStats(event.itemId, event.removeNotes)
            is CategoryEvent.SetCategoryLock -> {
                // Locking is a premium feature. Without noAds the user gets the premium prompt
                // with the lock message, and nothing is changed.
                if (state.noAds) {
                    setCategoryLock(event.itemId, event.isLocked)
                } else sendEvent(NoteAction.Premium(R.string.premium_info_category_lock))
            }

            is CategoryEvent.PositionChanged -> updateItemsPositions(event.positions)
            is CategoryEvent.Empty -> sendEvent(NoteAction.Dismiss)
            is CategoryEvent.Dismiss -> sendEvent(NoteAction.Dismiss)
            is CategoryEvent.RestoreCategory -> restoreCategoryItem(event.categoryRestoreInfo)
        }
    }

    /**
     * Deletes a category, despite its name. The assigned note ids are read first, while the
     * assignments still exist. After the category is deleted and its assignments removed, those
     * ids can then be handed back in RestoreCategory for an undo. With removeNotes set, the notes
     * are also trashed before that action is sent.
     */
    private fun loadCategoriesWithStats(categoryId: Long, removeNotes: Boolean) {
        getCategoryAssignedNotesIdsUseCase.execute(categoryId to state.noAds, viewModelScope) { result ->
            result.onSuccess { notesIds ->
                val noteIds = notesIds as List<Long>
                deleteCategoryItemUseCase.execute(categoryId, viewModelScope) {
                    removeItemsCategoryAssignmentUseCase.execute(categoryId, viewModelScope) {
                        if (removeNotes) {
                            trashNotesByIdUseCase.execute(noteIds, viewModelScope) {
                                assignItemsToCategory(categoryId, noteIds)
                            }
                        } else {
                            assignItemsToCategory(categoryId, noteIds)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends both deletion branches: it publishes the restore action carrying the note ids, then
     * refreshes the list.
     */
    private fun assignItemsToCategory(categoryId: Long, notesIds: List<Long>) {
        sendEvent(NoteAction.RestoreCategory(categoryId, notesIds))
        loadCategories()
    }

    /**
     * Loads note counts first, then the categories, and writes the state in two passes.
     */
    private fun loadCategories() {
        getCategoryItemStatsUseCase.execute(state.noAds, viewModelScope) { result ->
            result.onSuccess { stats ->
                val categoryItemStats = stats as List<AssignmentStatsResult>
                getAllCategoryItemsUseCase.execute(Unit, viewModelScope) { result ->
                    result.onSuccess { stats ->
                        val stats = stats as Resource2<List<Category>>
                        launchIO {
                            // A null data leaves the state unchanged, including canDrag.
                            stats.data?.let { categories ->
                                updateState {
                                    // A lock is shown only while noAds is on. Sizes start at zero
                                    // until the second pass fills them in.
                                    copy(items = categories.map { category ->
                                        CategoryManagerDisplayable(
                                            id = category.id,
                                            position = category.position,
                                            title = category.title,
                                            isDefault = category.isDefault,
                                            isLocked = category.isLocked && this@CategoryManagerViewModel.state.noAds,
                                            size = 0,
                                        )
                                    })
                                }
                                // This pass must follow the first, because
                                // isCategoryLockedForStats reads the lock flags from the new items
                                // in state. Example: stats give 3 notes for category 2 and 5 for
                                // category 3, and category 3 is locked. With noAds on, the default
                                // category shows 3; with noAds off, it shows 8. canDrag is
                                // re-enabled here after updateItemsPositions froze it.
                                updateState {
                                    copy(items = items.map {
                                        it.copy(size = countAssignedNotes(it, categoryItemStats))
                                    }, canDrag = true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The default category counts the notes of every category that is not hidden by a lock.
    private fun countAssignedNotes(
        category: CategoryManagerDisplayable, categoryItemStats: List<AssignmentStatsResult>
    ): Int {
        // A non-default category with no stats row counts 0. For the default category, its own
        // stats row, if present, is included in the sum.
        return if (category.isDefault) {
            categoryItemStats.sumOf { if (isCategoryLockedForStats(it)) 0 else it.count }
        } else categoryItemStats.find { it.categoryId == category.id.toLong() }?.count ?: 0
    }

    private fun isCategoryLockedForStats(categoryStats: AssignmentStatsResult): Boolean {
        // A stats row whose category is not in the current items counts as unlocked.
        val lockedCategoryStats = state.items.find { it.id.toLong() == categoryStats.categoryId }
        return lockedCategoryStats?.isLocked == true && state.noAds
    }

    /**
     * Navigation is passed through state, so a new action replaces whatever navEvent held before.
     */
    private fun sendEvent(action: NoteAction) {
        updateState {
            copy(navEvent = action)
        }
    }

    private fun renameCategory(itemId: Int, title: String) {
        renameCategoryItemUseCase.execute(itemId to title, viewModelScope) {
            loadCategories()
        }
    }

    private fun restoreCategoryItem(action: NoteAction.RestoreCategory) {
        restoreCategoryItemUseCase.execute(action, viewModelScope) {
            loadCategories()
        }
    }

    private fun setCategoryLock(itemId: Int, isLocked: Boolean) {
        // Changing a lock requires a PIN. With no PIN set, EmptyEvent is emitted and the lock is
        // left as it is.
        isPinSetUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess {
                if (it as Boolean) {
                    setCategoryLockItemUseCase.execute(itemId to isLocked, viewModelScope) {
                        loadCategories()
                    }
                } else {
                    sendEvent(NoteAction.EmptyEvent)
                }
            }
        }
    }

    private fun updateItemsPositions(positions: List<Int>) {
        Logger.log("CATDRAG freeze canDrag}")
        // Dragging stays frozen until the new positions are saved and loadCategories sets canDrag
        // back to true.
        updateState { copy(canDrag = false) }
        updateItemsPositionsUseCase.execute(positions, viewModelScope) {
            Logger.log("CATDRAG updated")
            loadCategories()
        }
    }

    private fun createCategory(title: String) {
        createNewCategoryItemUseCase.execute(title, viewModelScope) {
            loadCategories()
        }
    }
}
