package app.sequence

/**
 * iteratorSelector must return an Iterator for each transformed element; its elements are yielded
 * in order.
 */
class FlatMapSequence(
    val source: ConfigSources,
    val transformer: (Any?) -> Any?,
    val iteratorSelector: (Any?) -> Any?,
) : ConfigSources {

    override fun iterator(): Iterator<Any?> = SequenceStateIterator(this)
}
