package app.core3

import app.agencies.query.CustomLocationRepository
import app.agencies2.AgencyRepository
import app.map.RouteInfoFunction
import app.result.BasketResult
import app.stops.NearbyStopsViewModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function5
import java.util.Optional

/**
 * The agencies refresh's step after the fetch, picked by kind: 14 stores the fetched agencies in
 * the repository's database and then emits them. As a Function5, kind 3 combines the nearby stops
 * view model's sources (stops result, favourites, user location, hybrid units, permission) into
 * the result's stops list (RouteInfoFunction's nearby stops branch).
 */
class ActionHandler(
    private val kind: Int,
    private val target: Any
) : Function<List<AgencyModel>, SingleSource<List<AgencyModel>>>, Function5<Any, Any, Any, Any, Any, Any> {

    override fun apply(result: Any, favourites: Any, location: Any, hybridUnits: Any, permission: Any): Any =
        (result as BasketResult<*>).map {
            RouteInfoFunction(result, location as Optional<*>, permission as Boolean, favourites as List<*>,
                target as NearbyStopsViewModel, hybridUnits as Boolean).invoke(it)
        }

    override fun apply(agencies: List<AgencyModel>): SingleSource<List<AgencyModel>> = when (kind) {
        14 -> {
            val repository = target as AgencyRepository
            val dao = (repository.database as CustomLocationRepository).database.customLocationDao()
            // The same list is emitted once the save completes.
            dao.saveAgencies(agencies).toSingleDefault(agencies)
        }
        else -> Single.error(UnsupportedOperationException("ActionHandler kind $kind"))
    }
}
