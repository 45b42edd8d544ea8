/*
 * Builds place map markers from favourite places and the optional selected place. Each favourite
 * becomes a favourite marker, and the selected place is appended with selected true. distinctBy on
 * itemId keeps the first, so a selected favourite shows once, as its favourite marker.
 */
package app.map.layers

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import app.infopanel.PlaceItem
import io.reactivex.rxjava3.functions.BiFunction
import mapmarker.PlaceMapMarker
import app.ticket.display.placeIconRes
import java.util.Optional

internal object PlaceListMerger : BiFunction<Any, Any, List<Any>> {

    override fun apply(
        favourites: Any,
        selectedPlace: Any
    ): List<Any> {
        favourites as List<FavouriteItemModel.Place>
        selectedPlace as Optional<PlaceItem>

        return buildList<PlaceMapMarker> {
            // A favourite is marked selected when the selected place's id equals the favourite's
            // itemId.
            addAll(favourites.map {
                PlaceMapMarker(
                    it.favourite.itemId,
                    it.place.location,
                    favourite = true,
                    selected = selectedPlace.orElse(null)?.place?.id == it.favourite.itemId,
                    icon = it.place.placeIconRes
                )
            })

            selectedPlace.orElse(null)?.place?.run {
                add(
                    PlaceMapMarker(
                        id,
                        location,
                        favourite = false,
                        selected = true,
                        icon = placeIconRes
                    )
                )
            }
        }.distinctBy {
            it.itemId
        }
    }
}
