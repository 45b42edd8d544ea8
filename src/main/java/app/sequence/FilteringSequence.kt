package app.sequence

/**
 * Yields the source elements whose predicate result equals sendWhen.
 */
class FilteringSequence(
    val source: ConfigSources,
    val sendWhen: Boolean,
    val predicate: (Any?) -> Boolean,
) : ConfigSources {

    override fun iterator(): Iterator<Any?> = SequenceStateIterator(this)
}
