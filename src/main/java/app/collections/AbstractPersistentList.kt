/*
 * Provides the shared read and bulk operations of a persistent list on top of indexOf,
 * listIterator(index), removeAt, mutate and a predicate removeAll supplied elsewhere; every update
 * returns a list instead of changing this one.
 */
package app.collections

abstract class AbstractPersistentList<E> : AbstractList<E>(), PersistentList<E> {
    override fun iterator(): Iterator<E> = listIterator()

    override fun listIterator() = listIterator(index = 0)

    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        super<PersistentList>.subList(fromIndex, toIndex)

    override fun addAll(elements: Collection<E>): PersistentList<E> = mutate { it.addAll(elements) }

    override fun remove(element: E): PersistentList<E> {
        val index = indexOf(element)
        // Only the first match is removed, and an absent element returns this same instance
        // unchanged.
        return if (index != -1) removeAt(index) else this
    }

    override fun removeAll(elements: Collection<E>): PersistentList<E> = removeAll { elements.contains(it) }
}
