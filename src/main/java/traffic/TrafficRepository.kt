package traffic

import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import io.reactivex.rxjava3.core.Observable

/**
 * The places the travel map shows, looked up by the id their map markers carry.
 */
interface TrafficRepository {
    /** The place with this id; emits nothing while it is not stored. */
    fun getPlaceById(id: String): Observable<PlaceModel>
}
