package app.core3

import app.agencies.query.CustomLocationRepository
import app.agencies2.AgencyRepository
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The agencies refresh's step after the fetch, picked by kind: 14 stores the fetched agencies in
 * the repository's database and then emits them.
 */
class ActionHandler(
    private val kind: Int,
    private val target: Any
) : Function<List<AgencyModel>, SingleSource<List<AgencyModel>>> {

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
