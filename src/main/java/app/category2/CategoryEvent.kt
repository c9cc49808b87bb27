/*
 * Events the category list screen sends as UiEvent: ads state, creating, renaming, deleting,
 * locking, restoring and reordering categories, plus empty, dismiss and refresh signals.
 */
package app.category2

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class CategoryEvent:UiEvent {
    data class AdsStateChanged(val noAds : Boolean) : CategoryEvent()
    data class AddNewCategory(val title: String): CategoryEvent()
    data class RenameCategory(val itemId: Int, val title: String): CategoryEvent()
    /**
     * Uses a Long itemId where RenameCategory and SetCategoryLock use Int.
     */
    data class DeleteCategory(val itemId: Long, val removeNotes: Boolean): CategoryEvent()
    data class SetCategoryLock(val itemId: Int, val isLocked: Boolean): CategoryEvent()
    data class RestoreCategory(val categoryRestoreInfo: NoteAction.RestoreCategory): CategoryEvent()
    data class PositionChanged(val positions: List<Int>): CategoryEvent()
    object Empty: CategoryEvent()
    object Dismiss: CategoryEvent()
    object Refresh: CategoryEvent()
}
