package selection

import notedisplay.NoteDisplayable

/**
 * The notes picked in a list's selection mode, kept by id.
 */
interface NoteSelectionModel {
    fun isSelecting(): Boolean
    fun startSelection()
    fun clearSelection()
    // Selects a note that is not selected, and unselects one that is.
    fun selectItem(item: NoteDisplayable)
    fun selectItems(items: List<NoteDisplayable>)
    fun isSelected(item: NoteDisplayable): Boolean
    fun selectedItemsCount(): Int
    fun canArchiveOrDelete(): Boolean
}
