package sorting

/**
 * Comparators picked by [kind]; kind 1 orders comparable values ascending (nulls first), as the
 * reservation days are listed.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        @Suppress("UNCHECKED_CAST")
        1 -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?)
        else -> throw IllegalArgumentException("SortComparator: no comparator of kind $kind")
    }
}
