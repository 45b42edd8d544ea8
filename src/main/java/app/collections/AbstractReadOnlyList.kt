/*
 * Supplies List equality, hashing, search, iteration and sub-list views on top of size and get
 * from subclasses. equals walks both lists in step, hashCode folds element hashes with the factor
 * 31, and indexOf and lastIndexOf scan forward and backward. iterator hands off to ArrayIterator,
 * listIterator to ReadOnlyListIterator, and subList to ReadOnlySubList, which reads back through
 * this list's get.
 */
package app.collections

import compat.ArrayIterator

// Base for read-only lists; mutating calls throw UnsupportedOperationException.
abstract class AbstractReadOnlyList<E> : List<E>, AbstractCollection<E>() {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true;
        }
        if (other !is List<*>) {
            return false;
        }
        val otherList = other as List<*>
        val s = size
        // Sizes are compared first, so the loop below calls theirItr.next() once per own element
        // without running past its end.
        if (s != otherList.size) {
            return false;
        }

        val theirItr: Iterator<*> = otherList.iterator()
        val ourItr: Iterator<E> = iterator()
        while (ourItr.hasNext()) {
            val ourNext: E = ourItr.next()
            val theirNext: Any? = theirItr.next()
            if (ourNext != theirNext) {
                return false;
            }
        }
        return true;
    }

    override fun hashCode(): Int {
        var hashCode = 1
        for (e in this) {
            // Example: [1, 2] gives 31*(31*1+1)+2 = 994; a null element adds 0.
            hashCode = 31 * hashCode + (e?.hashCode() ?: 0)
        }
        return hashCode
    }

    override fun indexOf(element: E): Int {
        var index = 0;
        for (e in this) {
            if (e == element) {
                return index;
            }
            index++;
        }
        return -1;
    }

    override fun iterator(): Iterator<E> {
        return ArrayIterator(9, this);
    }

    override fun lastIndexOf(element: E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) {
                // After previous() the cursor sits just before the matched element, so nextIndex()
                // is that element's own index.
                return iterator.nextIndex()
            }
        }
        return -1
    }

    override fun listIterator(): ListIterator<E> {
        return ReadOnlyListIterator(this, 0)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        return ReadOnlyListIterator(this, index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return ReadOnlySubList(this, fromIndex, toIndex)
    }
}
