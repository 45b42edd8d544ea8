package comparators

/** Orders pairs by their first value, ascending; [kind] tells apart the places that build one. */
class PairComparator(val kind: Int) : Comparator<Pair<*, *>> {
    override fun compare(a: Pair<*, *>, b: Pair<*, *>): Int =
        compareValues(a.first as Comparable<Any>?, b.first as Comparable<Any>?)
}
