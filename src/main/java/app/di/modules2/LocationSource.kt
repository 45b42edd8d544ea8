package app.di.modules2

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

/**
 * Type under which the favourites repository (FavouritesManager) is bound and injected.
 */
interface LocationSource {
    /** The favourite transit stops with their stop details, in favourites order. */
    fun getFavouriteTransitStops(): List<FavouriteItemModel.TransitStop>
}
