/*
 * Walks a backing array in both directions by moving the cursor it inherits from
 * ReadOnlyListIterator; next reads and then advances, while previous steps back and then reads.
 */
package app.collections

class ArrayListIterator<T>(
    private val buffer: Array<T>,
    index: Int,
    size: Int
) : ReadOnlyListIterator<T>(index, size) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return buffer[index++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return buffer[--index]
    }
}
