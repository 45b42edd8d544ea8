package app.map

/**
 * Reducers of the route information state, picked by [caseIndex]: 12 clears the selected stop and
 * its arrivals.
 */
class RouteInfoDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (caseIndex) {
        12 -> (state as RouteInfoState).copy(arrivals = emptyList<Any>(), selectedStop = null)
        else -> throw IllegalArgumentException("No reducer for case $caseIndex")
    }
}
