package ordering

/**
 * Orders two values by [comparison], which returns the order as an Int; [kind] 4 is the route
 * list's line-name order.
 */
class SelectorComparator(val kind: Int, private val comparison: (Any?, Any?) -> Any) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = comparison(a, b) as Int
}
