/*
 * Merges area transit stops, favourite stops and the optional selected stop into transit markers:
 * favourites first, then area stops unless a selection is flagged, then the selected stop.
 * distinctBy on itemId keeps the first marker, so a favourite stop that is also in the area or
 * selected appears once, as its favourite marker.
 */
package app.map.layers

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import app.infopanel.TransitStopItem
import io.reactivex.rxjava3.functions.Function4
import mapmarker.TransitMapMarker
import markermappers.toMarker
import java.util.Optional

internal object TransitStopListMerger : Function4<Any, Any, Any, Any, Any> {

    override fun apply(transitStops: Any, favourites: Any, selectedStop: Any, hasSelectedStop: Any): Any {
        transitStops as List<TransitStopModel>
        favourites as List<FavouriteItemModel.TransitStop>
        selectedStop as Optional<TransitStopItem>
        hasSelectedStop as Boolean

        return buildList<TransitMapMarker> {
            addAll(favourites.map {
                TransitMapMarker(
                    it.favourite.itemId,
                    it.stop.type,
                    it.stop.location,
                    favourite = true,
                    selected = selectedStop.orElse(null)?.stop?.primaryCode == it.favourite.itemId,
                    indicator = it.stop.stopIndicator,
                    bearing = it.stop.bearing,
                    icon = it.stop.icon
                )
            })

            // While a stop is selected, area stops are left out, so only favourites and the
            // selected marker stay.
            if (!hasSelectedStop) {
                addAll(transitStops.map {
                    it.toMarker(selectedStop.orElse(null)?.stop?.primaryCode == it.primaryCode)
                })
            }

            // The selected stop is always added as a selected marker, even when it is in neither
            // list above.
            selectedStop.orElse(null)?.stop?.run {
                add(
                    toMarker(true)
                )
            }
        }.distinctBy {
            it.itemId
        }
    }
}
