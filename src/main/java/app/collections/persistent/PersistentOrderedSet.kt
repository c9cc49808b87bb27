/*
 * Keeps an immutable set in insertion order by mapping each element to its Links (previous and
 * next neighbours) in a persistent hash map, and by tracking the first and last elements. add
 * appends at the tail, and remove splices an element out by rewriting its neighbours' links. Each
 * change builds a new set and leaves the receiver untouched. Iteration starts at firstElement and
 * follows the next links.
 */
package app.collections.persistent

import app.collections.immutable.PersistentSet
import app.collections.immutable.internal.EndOfChain
import app.collections.immutable.map.PersistentHashMap

class PersistentOrderedSet<E>
internal constructor(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: PersistentHashMap<E, Links>,
) : AbstractSet<E>(), PersistentSet<E> {

    companion object {

        /**
         * The shared empty set uses EndOfChain as both first and last, since there is no element
         * for either to point to.
         */
        private val EMPTY: PersistentOrderedSet<Any?> =
            PersistentOrderedSet(EndOfChain, EndOfChain, PersistentHashMap.emptyOf())

        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }

    override fun add(element: E): PersistentSet<E> {
        return when {
            // A duplicate returns the same instance, so an element keeps the position of its first
            // insertion.
            hashMap.containsKey(element) -> this

            isEmpty() -> PersistentOrderedSet(
                firstElement = element,
                lastElement = element,
                hashMap = hashMap.put(element, Links()),
            )

            else -> {
                @Suppress("UNCHECKED_CAST")
                val lastElementKey = lastElement as E
                // The !! relies on lastElement always being a key in the map while the set is
                // non-empty.
                val lastElementLinks = hashMap[lastElementKey]!!
                // For [a, b] plus c, b's links gain next = c, c is stored with previous = b, and
                // last becomes c.
                PersistentOrderedSet(
                    firstElement = firstElement,
                    lastElement = element,
                    hashMap = hashMap
                        .put(lastElementKey, lastElementLinks.withNext(element))
                        .put(element, Links(previous = lastElementKey)),
                )
            }
        }
    }

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override val size: Int get() = hashMap.size

    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(firstElement, hashMap)

    override fun remove(element: E): PersistentSet<E> {
        // Removing an absent element returns this unchanged.
        val links = hashMap[element] ?: return this
        var newHashMap = hashMap.remove(element)

        if (links.hasPrevious) {
            @Suppress("UNCHECKED_CAST")
            val previousKey: E = links.previous as E
            val previousLinks = newHashMap[previousKey]!!
            newHashMap = newHashMap.put(previousKey, previousLinks.withNext(links.next))
        }

        if (links.hasNext) {
            @Suppress("UNCHECKED_CAST")
            val nextKey: E = links.next as E
            val nextLinks = newHashMap[nextKey]!!
            newHashMap = newHashMap.put(nextKey, nextLinks.withPrevious(links.previous))
        }

        // Removing the head a of [a, b, c] makes b the new first. Removing the only element sets
        // first and last to its own empty neighbour links.
        val newFirst = if (!links.hasPrevious) links.next else firstElement
        val newLast = if (!links.hasNext) links.previous else lastElement
        return PersistentOrderedSet(newFirst, newLast, newHashMap)
    }
}
