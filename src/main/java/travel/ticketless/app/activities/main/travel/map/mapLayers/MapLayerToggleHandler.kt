/*
 * Saves a map layer's on/off choice as a preference flag keyed by the layer's label. For the
 * traffic, vehicles and transit layers, it also logs an enabled or disabled analytics event.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import analytics.EventParams
import kotlin.jvm.internal.FunctionReferenceImpl
import app.map.layers.RouteItemMatcher
import app.map.layers.TrafficLayer
import app.map.layers.TransitLayer
import app.map.layers.VehiclesLayer
import map.state.MapLayersViewModel
import bundle.AnalyticsHost as AnalyticsTracker
import co.zenbevo.android.lib.analytics.logEvent
import util.MapStateUtils

private class MapLayerToggleHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (RouteItemMatcher, Boolean) -> Any? {
    override fun invoke(layer: RouteItemMatcher, enabled: Boolean) {
        val viewModel = receiver as MapLayersViewModel
        // The flag is written for every layer type, including those that get no analytics event
        // below.
        MapStateUtils.setFlag(viewModel.preferences, layer.label(), enabled)

        // Only these three types are named. Any other RouteItemMatcher maps to null, so nothing is
        // logged for it. For example, enabling a TrafficLayer logs "map_layer_enabled" with the
        // name "traffic".
        when (layer) {
            is TrafficLayer -> "traffic"
            is VehiclesLayer -> "vehicles"
            is TransitLayer -> "transit"
            else -> null
        }?.also { layerName ->
            val event = if (enabled) "map_layer_enabled" else "map_layer_disabled"
            (viewModel.analytics as AnalyticsTracker).logEvent(EventParams(layerName, 12), event)
        }
    }
}
