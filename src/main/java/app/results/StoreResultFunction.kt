package app.results

import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import favouritesmodel.FavouriteLocationModelRoom
import io.reactivex.rxjava3.functions.Function

/**
 * Rx functions over the favourites store's rows; kind 12 turns FavouriteLocation rows into
 * favourite locations (app.favourites.FavouritesSync; target is the store).
 */
class StoreResultFunction(@JvmField val kind: Int, @JvmField val target: Any?) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        12 -> (value as List<FavouriteLocationModelRoom>).map { FavouriteLocationModel(it.locationId, it.latitude, it.longitude) }
        else -> throw UnsupportedOperationException("apply in kind $kind")
    }
}
