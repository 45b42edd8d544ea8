/*
 * Walks a read-only list in both directions with one cursor index that sits between elements and
 * ranges from 0 to size.
 */
package app.collections

/** A list iterator over a read-only list, starting before the element at index. */
class ReadOnlyListIterator<E>(private val list: List<E>, index: Int) : ListIterator<E> {
    private var index = index

    init {
        // An index equal to size is allowed and starts the cursor after the last element.
        if (index < 0 || index > list.size) throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }

    override fun hasNext(): Boolean = index < list.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        // Steps back before reading, so previous after next returns the same element.
        return list[--index]
    }

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
