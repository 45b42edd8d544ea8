package filters

import app.result.BasketResult
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.functions.Function
import stopquery.MapBounds

/**
 * Cuts a stop list result down to the stops inside [area] (kind 15): latitude within minX..maxX,
 * longitude within minY..maxY. The result keeps its state; a result without stops passes as it is.
 */
class AreaFilter(val kind: Int, val area: MapBounds) : Function<Any, Any> {
    override fun apply(value: Any): Any = (value as BasketResult<*>).map { list ->
        TransitStopListModel((list as TransitStopListModel).stops.filter {
            it.location.latitude >= area.minX && it.location.latitude <= area.maxX &&
                it.location.longitude >= area.minY && it.location.longitude <= area.maxY
        })
    }
}
