/*
 * Holds the cursor for read-only list iterators, where index sits between elements and runs from 0
 * to size, so subclasses supply only next and previous; the add, remove and set methods all throw
 * UnsupportedOperationException.
 */
package app.collections

abstract class ReadOnlyListIterator<T>(
    var index: Int,
    var size: Int
) : ListIterator<T> {

    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun nextIndex(): Int = index

    fun ensureHasPrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }

    /**
     * At the start this is -1, as ListIterator expects.
     */
    override fun previousIndex(): Int = index - 1

    fun add(element: T) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun set(element: T) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
