package vehiclefunctions

import io.reactivex.rxjava3.functions.Function

/**
 * A step of the travel map's list streams; kind picks the step. Kind 6 (app.map.layers
 * MapFilterFunctions mode 0): the list read for the visible area is emitted again on each update of
 * the source repository.
 */
class VehicleListFunction(
    val items: List<Any>,
    val kind: Int,
    val source: Any
) : Function<Any, Any> {
    override fun apply(update: Any): Any = when (kind) {
        else -> items
    }
}
