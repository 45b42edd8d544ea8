package app.util2

import app.di.modules2.LocationSource
import app.favourites.FavouritesManager
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import io.reactivex.rxjava3.core.Observable

/** Streams read from the favourites repository bound as [LocationSource]. */
object LocationSources {
    /** The favourite transit stops, again on each change of the favourites. */
    fun userLocationUpdates(source: LocationSource): Observable<*> =
        (source as FavouritesManager).favouritesByType(FavouriteType.TRANSIT_STOP)
}
