package app.favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import io.reactivex.rxjava3.functions.Function

/**
 * Pairs each place favourite with its stored place (by the favourite's itemId); a favourite
 * whose place is not stored is left out.
 */
class PlaceFavouritesMapper(@JvmField val favourites: List<FavouriteModel>) : Function<Any, List<FavouriteItemModel>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): List<FavouriteItemModel> =
        favourites.mapNotNull { favourite ->
            (value as List<PlaceModel>).find { it.id == favourite.itemId }?.let { FavouriteItemModel.Place(favourite, it) }
        }
}
