/*
 * Sets up ItemTouchHelper for reordering by vertical drag only. Long-press dragging and swiping
 * are both turned off, so a drag starts only through ItemTouchHelper.startDrag. While dragging,
 * onMove passes each allowed swap to touchHelperAdapter.onItemMoved. clearView then calls
 * onDragEnd, and the return to the idle state fires the optional onTouchEnded.
 */
package app.ui.category

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import touch.ItemMoveCallback as TouchHelperAdapter
import editor.ToolbarBinding

class TouchHelperCallback(
    private val touchHelperAdapter: TouchHelperAdapter,
    private val onTouchEnded: (() -> Unit)? = null
) : ItemTouchHelper.Callback() {

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // 0 is the idle state: the drag has finished
        if (actionState == 0) {
            onTouchEnded?.invoke()
        }
    }

    /**
     * Left empty because swiping is disabled and the flags allow no swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        touchHelperAdapter.onDragEnd()
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // Allows dragging up or down only; the 0 gives no swipe directions.
        val touchTypeFlag = ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        )
        return touchTypeFlag
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Both holders must be ToolbarBinding and draggable. Returning false leaves the list as it
        // is.
        if ((source !is ToolbarBinding || !source.isDraggable) ||
            (target !is ToolbarBinding || !target.isDraggable)
        ) {
            return false
        }

        // Can run several times in one drag, once for each row crossed, using the positions as
        // they stand at that moment.
        touchHelperAdapter.onItemMoved(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }
}
