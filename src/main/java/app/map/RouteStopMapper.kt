package app.map

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import mapmarker.Transit
import mapmarker.TransitMapMarker

/** The route information screen's mappings of its route, direction and route stops. */
object RouteStopMapper {

    /** The selected route as the route state holds it. */
    @JvmField
    val routeIdMapper: Function<TransitRouteModel, Optional<Any>> = Function { Optional.of(it) }

    /** A new direction has other stops, so it leaves no stop selected. */
    @JvmField
    val directionMapper: Function<Any, Optional<Any>> = Function { Optional.empty() }

    /** The route's stops as the map's stop markers, keyed by primary code (what a tap loads arrivals by). */
    @JvmField
    val stopsMapper: Function<Any, Any> = Function { stops ->
        (stops as List<*>).map {
            val stop = it as TransitStopModel
            Transit(TransitMapMarker(stop.primaryCode, stop.type, stop.location, false, false, stop.stopIndicator, stop.bearing, stop.icon))
        }
    }
}
