package app.favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function

/**
 * Pairs each stop favourite with its stored stop (the favourite's itemId is the stop's primary
 * code); a favourite whose stop is not stored is left out.
 */
class TransitStopFavouritesMapper(@JvmField val favourites: List<FavouriteModel>) : Function<List<TransitStopModel>, List<FavouriteItemModel>> {
    override fun apply(stops: List<TransitStopModel>): List<FavouriteItemModel> =
        favourites.mapNotNull { favourite ->
            stops.find { it.primaryCode == favourite.itemId }?.let { FavouriteItemModel.TransitStop(favourite, it) }
        }
}
