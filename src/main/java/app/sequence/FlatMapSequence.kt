/*
 * Lazily flattens source: each element is transformed, then iteratorSelector turns the result into
 * the iterator that is drained.
 */
package app.sequence

class FlatMapSequence(
    val source: Sequence<Any?>,
    val transformer: (Any?) -> Any?,
    val iteratorSelector: (Any?) -> Any?,
) : Sequence<Any?> {

    override fun iterator(): Iterator<Any?> = SequenceStateIterator(this)
}
