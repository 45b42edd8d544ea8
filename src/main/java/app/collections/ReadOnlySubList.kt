/*
 * A view of source from offset up to toIndex exclusive; size is fixed at construction, and get
 * checks the index against it and then shifts it by offset into source.
 */
package app.collections

import java.util.RandomAccess
import ranges.RangeChecks

class ReadOnlySubList<E>(
    val source: AbstractReadOnlyList<E>,
    val offset: Int,
    toIndex: Int
) : AbstractReadOnlyList<E>(), RandomAccess {

    override val size: Int

    init {
        RangeChecks.checkRange(offset, toIndex, source.size);
        size = toIndex - offset;
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return source.get(offset + index);
    }
}
