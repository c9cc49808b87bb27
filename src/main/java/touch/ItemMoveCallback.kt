package touch

/**
 * What a list whose rows can be dragged to new places hears from [ItemTouchCallback].
 */
interface ItemMoveCallback {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onDragEnd()
}
