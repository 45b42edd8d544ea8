package app.favourites

import app.transit.stops.TransitStopRepository
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Completes the stop favourites found in the store: the stops of the other favourites are fetched
 * from the transit API through the sync's stop repository (which also stores them) and paired
 * with their favourites; a stop the API does not know is left out.
 */
class TransitStopFavouritesLoader(@JvmField val favourites: List<FavouriteModel>, @JvmField val sync: FavouritesSync) : Function<Any, Single<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Single<Any> {
        val found = value as List<FavouriteItemModel>
        val missing = favourites.filter { favourite -> found.none { it.favourite.itemId == favourite.itemId } }
        if (missing.isEmpty()) {
            return Single.just(found)
        }
        return (sync.cache as TransitStopRepository).fetchByCodes(ArrayList(missing.map { it.itemId })).map { list ->
            found + TransitStopFavouritesMapper(missing).apply((list as TransitStopListModel).stops)
        }
    }
}
