package stopquery

import co.zenbevo.android.lib.transit_api.model.TransitStopCallListModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The stop lookups of the transit store; app.transit.stops.TransitStopRepository is the
 * implementation, bound under this type as a root singleton (app.di.ModuleDsl case 18).
 */
interface StopQueryDao {
    fun stopsByPrimaryCode(primaryCode: String): Observable<Any>

    /** The calls of the trip [tripId] (a departure's trip id) in order, from the transit API. */
    fun stopCalls(tripId: String): Single<TransitStopCallListModel>
}
