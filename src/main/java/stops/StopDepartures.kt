package stops

import app.transit.stops.TransitStopRepository
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import io.reactivex.rxjava3.core.Single
import stopquery.StopQueryDao

/**
 * Fetches the arrivals expected at stopId from the transit API and keeps the answer in the
 * repository's cache under the stop id, where the cached lookups read it. The dao must be the
 * TransitStopRepository bound under StopQueryDao.
 */
fun StopQueryDao.loadStopDepartures(stopId: String): Single<TransitStopArrivalListModel> {
    val repository = this as TransitStopRepository
    return repository.api.stopArrivals(stopId)
        .doOnSuccess { repository.cache.put(stopId, it) }
}
