/*
 * Steps char codes from start by step and stops after returning end. hasNext starts false when
 * step points away from end, and the call that returns end clears it.
 */
package app.chars

class CharProgressionIterator(start: Char, end: Char, step: Int) : Iterator<Char> {
    val step: Int = step
    val last: Int = end.code
    var hasNext: Boolean = if (step > 0) start.compareTo(end) <= 0 else start.compareTo(end) >= 0
    var next: Int = if (!hasNext) last else start.code

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun next(): Char {
        val i: Int = next
        if (i == last) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            hasNext = false
        } else {
            this.next += step
        }
        return i.toChar()
    }
}
