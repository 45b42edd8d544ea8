package stopquery

import io.reactivex.rxjava3.core.Observable

/**
 * The stop lookups of the transit store; app.transit.stops.TransitStopRepository is the
 * implementation, bound under this type as a root singleton (app.di.ModuleDsl case 18).
 */
interface StopQueryDao {
    fun stopsByPrimaryCode(primaryCode: String): Observable<Any>
}
