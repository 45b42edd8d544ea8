/*
 * Picks its behaviour by constructor and branches on kind in every call; remaining counts down the
 * elements to skip in one mode and counts up the next index in the other.
 */
package app.sequence

// Kind 0 skips the first `count` elements of a sequence; kind 1 pairs each element with its index.
class CountingIterator : Iterator<Any?> {

    val kind: Int
    val source: Iterator<Any?>
    var remaining = 0

    constructor(iterator: Iterator<Any?>) {
        kind = 1
        source = iterator
    }

    constructor(countedSequence: CountedSequence) {
        kind = 0
        source = countedSequence.sequence.iterator()
        remaining = countedSequence.count
    }

    override fun hasNext(): Boolean {
        if (kind == 0) {
            // Skipping is lazy: for example, count 2 over a, b, c discards a and b on the first
            // call and returns c, and later calls find remaining at 0.
            while (remaining > 0 && source.hasNext()) {
                source.next()
                remaining--
            }
            return source.hasNext()
        }
        return source.hasNext()
    }

    override fun next(): Any? {
        if (kind == 0) {
            while (remaining > 0 && source.hasNext()) {
                source.next()
                remaining--
            }
            return source.next()
        }
        val n = remaining
        remaining = n + 1
        // Once Int.MAX_VALUE has been used as an index, remaining wraps negative and the next call
        // throws instead of yielding a negative index.
        if (n < 0) throw ArithmeticException("Index overflow")
        return IndexedValue(n, source.next())
    }
}
