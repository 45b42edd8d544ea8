package app.sequence

import app.collections.persistent.PersistentIterator

// Kind 0 holds an initial-value and a next-value function; kind 1 yields while a predicate holds; other kinds map elements.
class GeneratorSequence : Sequence<Any?> {

    val kind: Int
    val first: Any?
    val second: Any?

    constructor(getInitialValue: () -> Any?, getNextValue: (Any?) -> Any?) {
        kind = 0
        first = getInitialValue
        second = getNextValue
    }

    constructor(sequence: Sequence<Any?>, function: (Any?) -> Any?, mode: Int) {
        kind = mode
        // For every mode except 2, second holds the sequence and first the function;
        // SequenceStateIterator reads them this way for mode 1.
        if (mode != 2) {
            second = sequence
            first = function
        } else {
            first = sequence
            second = function
        }
    }

    /**
     * Mode 0 ignores any sequence and builds values from the two functions.
     */
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> PersistentIterator(this)
        1 -> SequenceStateIterator(this)
        else -> MappingIterator(this)
    }
}
