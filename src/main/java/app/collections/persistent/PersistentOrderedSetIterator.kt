/*
 * Walks the linked chain from a starting element, reading each element's next link from the map.
 * It stops after map.size elements instead of looking for an end marker.
 */
package app.collections.persistent

import java.util.ConcurrentModificationException

internal open class PersistentOrderedSetIterator<out E>(
    private var nextElement: Any?,
    private val map: Map<@UnsafeVariance E, Links>
) : Iterator<E> {

    private var index = 0

    override operator fun hasNext(): Boolean = index < map.size

    @Suppress("UNCHECKED_CAST")
    override operator fun next(): E {
        ensureHasNext()
        val next = nextElement
        // If the current element is no longer found as a key, the chain cannot continue, so it
        // throws ConcurrentModificationException.
        index++
        nextElement = (map[next] ?: throw ConcurrentModificationException(
            "Hash code of an element ($next) has changed after it was added to the persistent set."
        )).next
        return next as E
    }

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }
}
