/*
 * Turns a delta callback into a DraggableState: each drag runs its block through scrollMutex at
 * the given priority, and dragBy forwards pixels unchanged to onDelta.
 */
package gestures

import kotlinx.coroutines.coroutineScope
import foundation.DragPriority
import foundation.MutatorMutex

/*
 * The default implementation of [DraggableState]
 */
private class DefaultDraggableState(val onDelta: (Float) -> Unit) : DraggableState {

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) {
            onDelta(pixels)
        }
    }

    private val scrollMutex = MutatorMutex()

    override suspend fun drag(
        dragPriority: DragPriority,
        block: suspend DragScope.() -> Unit
    ) {
        // coroutineScope keeps drag suspended until the block and any children it launches finish.
        coroutineScope {
            scrollMutex.mutateWith(dragScope, dragPriority, block)
        }
    }
}
