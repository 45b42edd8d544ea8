/*
 * Lazily keeps the source elements whose predicate result equals sendWhen, so false inverts the
 * filter.
 */
package app.sequence

class FilteringSequence(
    val source: Sequence<Any?>,
    val sendWhen: Boolean,
    val predicate: (Any?) -> Boolean,
) : Sequence<Any?> {

    override fun iterator(): Iterator<Any?> = SequenceStateIterator(this)
}
