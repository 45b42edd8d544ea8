package app.util2

import app.di.modules2.LocationSource
import app.favourites.FavouritesManager
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import io.reactivex.rxjava3.core.Observable

/** Streams read from the favourites repository bound as [LocationSource] (the favourites list). */
object CursorCloser {
    /** Every favourite, of any type, again on each change of the favourites. */
    fun observeFavourites(source: LocationSource): Observable<*> =
        (source as FavouritesManager).favouritesByType(null)

    /** The favourite stops as journey nodes (named as saved), read when subscribed. */
    fun observe(source: LocationSource): Observable<List<JourneyNodeModel>> =
        Observable.fromCallable { source.getFavouriteTransitStops().map { JourneyNodeModel.TransitStop(it.stop.journeyNodeId, it.title, it.stop) } }
}
