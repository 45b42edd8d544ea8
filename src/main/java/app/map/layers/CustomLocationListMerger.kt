/*
 * Builds one list of custom-location map markers from four stream values, in a fixed order:
 * favourite locations first, then the area's locations unless a selection is flagged, then the
 * selected location itself. Because distinctBy keeps the first marker for each itemId, a location
 * that is both a favourite and in the area or selected shows once, as its favourite marker.
 */
package app.map.layers

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import app.infopanel.AgencyCustomItem
import io.reactivex.rxjava3.functions.Function4
import mapmarker.CustomLocationMapMarker
import java.util.Optional

internal object CustomLocationListMerger : Function4<Any, Any, Any, Any, List<Any>> {

    override fun apply(
        customLocations: Any,
        favourites: Any,
        selectedCustomLocation: Any,
        hasSelectedCustomLocation: Any
    ): List<Any> {
        // Each cast statement smart-casts its parameter for the rest of the method. The generic
        // casts check only List or Optional, so a wrong element type fails later, when an element
        // is read.
        customLocations as List<AgencyCustomLocationModel>
        favourites as List<FavouriteItemModel.CustomLocation>
        selectedCustomLocation as Optional<AgencyCustomItem>
        hasSelectedCustomLocation as Boolean

        return buildList<CustomLocationMapMarker> {
            // A favourite is marked selected when its location's primaryCode equals the selected
            // item's primaryCode, but its marker id is the favourite's itemId.
            addAll(favourites.map {
                CustomLocationMapMarker(
                    it.favourite.itemId,
                    it.customLocation.location,
                    favourite = true,
                    selected = selectedCustomLocation.orElse(null)?.customLocation?.primaryCode == it.customLocation.primaryCode,
                    icon = it.customLocation.icon
                )
            })

            // While a selection is flagged, the area results are left out, so only favourites and
            // the selected marker remain.
            if (!hasSelectedCustomLocation) {
                addAll(customLocations.map {
                    CustomLocationMapMarker(
                        it.primaryCode,
                        it.location,
                        favourite = false,
                        selected = selectedCustomLocation.orElse(null)?.customLocation?.primaryCode == it.primaryCode,
                        icon = it.icon
                    )
                })
            }

            // The selected location is added with selected true even when it is in neither list
            // above.
            selectedCustomLocation.orElse(null)?.customLocation?.run {
                add(
                    CustomLocationMapMarker(
                        primaryCode,
                        location,
                        favourite = false,
                        selected = true,
                        icon = icon
                    )
                )
            }
        }.distinctBy {
            it.itemId
        }
    }
}
