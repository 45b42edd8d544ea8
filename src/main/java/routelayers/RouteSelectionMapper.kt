package routelayers

/**
 * The mapper RouteListMapper's mode 4 hands to mapResult, with the mapper's stored list. Nothing in the program builds
 * a RouteListMapper in mode 4, so no caller shows what case 16 makes of the outcome's value.
 */
class RouteSelectionMapper(private val caseIndex: Int, private val items: List<Any>?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        throw UnsupportedOperationException("RouteSelectionMapper case $caseIndex")
}
