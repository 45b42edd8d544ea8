package rxfunctions

import io.reactivex.rxjava3.functions.Function
import transitstore.LocationBounds

/**
 * A mapping step of a repository's query stream; kind picks the step. Kind 14 (the travel map's
 * custom locations of the visible area, app.map.layers.MapAreaFunction): the locations read for
 * the area are kept when the area is zoomed in to the stops zoom, and none when zoomed out.
 */
class RepositoryMapFunction(
    val repository: Any,
    val kind: Int,
    val argument: Any?
) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        else -> {
            val bounds = argument as LocationBounds
            if (bounds.includeHighDensity) value as List<*> else emptyList<Any>()
        }
    }
}
