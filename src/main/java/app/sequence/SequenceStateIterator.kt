/*
 * One stateful iterator serves three sequence types, holding a lookahead in buffered and progress
 * in state. For kinds 0 and 2, state -1 means not yet computed, 1 means a value is buffered and 0
 * means done; hasNext looks ahead without consuming, and next hands out the buffer. For kind 1,
 * buffered holds the current inner iterator and state 2 marks the end.
 */
package app.sequence

// Kind 0 filters, kind 1 flattens nested iterators, kind 2 yields elements while a predicate holds.
class SequenceStateIterator : Iterator<Any?> {

    val kind: Int
    val owner: Sequence<Any?>
    val source: Iterator<Any?>
    var state: Int
    var buffered: Any? = null

    constructor(owner: FilteringSequence) {
        kind = 0
        this.owner = owner
        source = owner.source.iterator()
        state = -1
    }

    constructor(owner: FlatMapSequence) {
        kind = 1
        this.owner = owner
        source = owner.source.iterator()
        state = 0
    }

    constructor(owner: GeneratorSequence) {
        kind = 2
        this.owner = owner
        // The sequence comes from second and the predicate from first, matching
        // GeneratorSequence's layout for modes other than 2.
        source = (owner.second as Sequence<Any?>).iterator()
        state = -1
    }

    fun advanceToMatch() {
        while (source.hasNext()) {
            val value = source.next()
            val owner = this.owner as FilteringSequence
            // With sendWhen false, the predicate isEven over 1, 2, 3 yields 1 and 3.
            if (owner.predicate(value) == owner.sendWhen) {
                buffered = value
                state = 1
                return
            }
        }
        // State 0 is final, because both hasNext and next advance only from -1.
        state = 0
    }

    fun advanceToFirstValue() {
        if (source.hasNext()) {
            val value = source.next()
            val owner = this.owner as GeneratorSequence
            if ((owner.first as (Any?) -> Any?)(value) as Boolean) {
                state = 1
                buffered = value
                return
            }
        }
        // The first failing element ends iteration and is dropped: a "below 3" predicate over 1,
        // 2, 5, 1 yields only 1 and 2.
        state = 0
    }

    fun advanceNested(): Boolean {
        val current = buffered as Iterator<Any?>?
        if (current?.hasNext() == true) {
            state = 1
            return true
        }
        while (source.hasNext()) {
            val nested = source.next()
            val flatMap = this.owner as FlatMapSequence
            val iterator = flatMap.iteratorSelector(flatMap.transformer(nested)) as Iterator<Any?>
            if (iterator.hasNext()) {
                buffered = iterator
                state = 1
                return true
            }
        }
        state = 2
        buffered = null
        return false
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> {
            if (state == -1) advanceToMatch()
            state == 1
        }
        1 -> when (state) {
            1 -> true
            2 -> false
            else -> advanceNested()
        }
        else -> {
            if (state == -1) advanceToFirstValue()
            state == 1
        }
    }

    override fun next(): Any? {
        if (kind == 1) {
            if (state == 2) throw NoSuchElementException()
            if (state == 0 && !advanceNested()) throw NoSuchElementException()
            // Resetting to 0 makes the following hasNext check the current inner iterator again
            // before it pulls more outer elements.
            state = 0
            return (buffered as Iterator<Any?>).next()
        }
        if (state == -1) {
            if (kind == 0) advanceToMatch() else advanceToFirstValue()
        }
        if (state == 0) throw NoSuchElementException()
        val result = buffered
        // Presence is tracked by state, not buffered, so null elements pass through; -1 makes the
        // next call compute afresh.
        buffered = null
        state = -1
        return result
    }
}
