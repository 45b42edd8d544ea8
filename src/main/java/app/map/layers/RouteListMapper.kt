/*
 * Applies a mode-chosen mapping to the items list given at construction: 0 returns items for any
 * Long, 1 updates the selected flag on vehicle markers, 3 appends routes, 4 maps an Outcome
 * through RouteSelectionMapper, and the rest pair stops with favourites. The no-argument
 * constructor uses mode 2, which reaches the last branch.
 */
package app.map.layers

import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import app.favourites2.FavouriteItem
import app.infopanel.VehicleItem
import io.reactivex.rxjava3.functions.Function
import mapmarker.VehicleMarker
import results.Outcome
import routelayers.RouteSelectionMapper
import app.util2.mapResult
import java.util.Optional

class RouteListMapper(
    private val mode: Int,
    var items: List<Any>? = null
) : Function<Any, Any> {

    constructor() : this(2)

    override fun apply(items: Any): Any {
        return when (mode) {

            0 -> {
                items as Long

                this.items!!
            }

            1 -> {
                items as Optional<VehicleItem>

                this.items!!.map {
                    it as VehicleMarker

                    // A marker is selected when its id matches the selected vehicle's id; an empty
                    // Optional passes null as selected.
                    it.copy(selected = items.orElse(null)?.let { selected -> selected.vehicle.id == it.id })
                }
            }

            3 -> {
                val routes = items as List<Any>

                // Existing items come first, followed by the incoming routes.
                this.items!! + routes
            }

            4 -> {
                items as Outcome<Any?>

                items.mapResult(RouteSelectionMapper(16, this.items))
            }

            else -> {
                val stops = items as TransitStopListModel

                stops.stops.map { stop ->
                    checkNotNull(this.items!!.find {
                        it as FavouriteItem

                        it.primaryCode == stop.primaryCode
                    }) to stop
                }
            }
        }
    }
}
