package app.map.layers

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import app.infopanel.PlaceItem
import io.reactivex.rxjava3.functions.BiFunction
import mapmarker.PlaceMapMarker
import placeicons.getPlaceIconRes
import java.util.Optional

internal object PlaceListMerger : BiFunction<Any, Any, List<Any>> {

    override fun apply(
        favourites: Any,
        selectedPlace: Any
    ): List<Any> {
        favourites as List<FavouriteItemModel.Place>
        selectedPlace as Optional<PlaceItem>

        // distinctBy keeps the first marker per itemId. When the selected place's marker shares an
        // itemId with a favourite, the favourite marker, flagged as selected, is kept.
        return buildList<PlaceMapMarker> {
            addAll(favourites.map {
                PlaceMapMarker(
                    it.favourite.primaryCode,
                    it.placeModel.location,
                    isFavourite = true,
                    isSelected = selectedPlace.orElse(null)?.place?.primaryCode == it.favourite.primaryCode,
                    iconRes = it.placeModel.getPlaceIconRes()
                )
            })

            // An empty Optional or a null place adds no marker.
            selectedPlace.orElse(null)?.place?.run {
                add(
                    PlaceMapMarker(
                        primaryCode,
                        location,
                        isFavourite = false,
                        isSelected = true,
                        iconRes = getPlaceIconRes()
                    )
                )
            }
        }.distinctBy {
            it.itemId
        }
    }
}
