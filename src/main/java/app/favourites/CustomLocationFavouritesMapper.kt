package app.favourites

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import io.reactivex.rxjava3.functions.Function

/**
 * Pairs each custom location favourite with its agency custom location (by the favourite's
 * itemId); a favourite whose location is not stored is left out.
 */
class CustomLocationFavouritesMapper(@JvmField val favourites: List<FavouriteModel>) : Function<Any, List<FavouriteItemModel>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): List<FavouriteItemModel> =
        favourites.mapNotNull { favourite ->
            (value as List<AgencyCustomLocationModel>).find { it.id == favourite.itemId }?.let { FavouriteItemModel.CustomLocation(favourite, it) }
        }
}
