/*
 * Tracks selection mode with a flag and the picked ids in an insertion-ordered set. The two change
 * separately; only clearSelection resets both.
 */
package selection

import javax.inject.Inject
import notedisplay.NoteDisplayable

class NoteSelectionModelImpl @Inject constructor() : NoteSelectionModel {
    private var selecting = false
    private val selectedIds = linkedSetOf<Int>()

    override fun isSelecting(): Boolean = selecting

    override fun startSelection() {
        selecting = true
    }

    override fun clearSelection() {
        selecting = false
        selectedIds.clear()
    }

    override fun selectItem(item: NoteDisplayable) {
        // remove returns false when the id was absent, so one call toggles the note: a selected
        // one is dropped and any other is added.
        if (!selectedIds.remove(item.id)) selectedIds.add(item.id)
    }

    override fun selectItems(items: List<NoteDisplayable>) {
        items.forEach { selectedIds.add(it.id) }
    }

    override fun isSelected(item: NoteDisplayable): Boolean = item.id in selectedIds

    override fun selectedItemsCount(): Int = selectedIds.size

    override fun canArchiveOrDelete(): Boolean = selectedIds.isNotEmpty()
}
