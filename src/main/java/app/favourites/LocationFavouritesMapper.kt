package app.favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import io.reactivex.rxjava3.functions.Function

/**
 * Gives each location favourite its stored location (the favourite's itemId is the location's
 * id); a favourite whose location is not stored is left out.
 */
class LocationFavouritesMapper(@JvmField val favourites: List<FavouriteModel>) : Function<Any, List<FavouriteItemModel>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): List<FavouriteItemModel> =
        favourites.mapNotNull { favourite ->
            (value as List<FavouriteLocationModel>).find { it.locationId == favourite.itemId }?.let { FavouriteItemModel.Location(favourite.copy(location = it)) }
        }
}
