package compat

/** Iterates a list by index, first to last. kind is the caller's tag for the iterator. */
class ArrayIterator<E>(private val kind: Int, private val list: List<E>) : Iterator<E> {
    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
