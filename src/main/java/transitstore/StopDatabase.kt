package transitstore

import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Completable

/** Local storage of transit stops. */
interface StopDatabase {
    /**
     * Stores [stops]; when [stopsWithin] is given, stored stops inside those bounds that [stops] no
     * longer lists are removed.
     */
    fun saveStops(stops: TransitStopListModel, stopsWithin: LocationBounds?): Completable
}
