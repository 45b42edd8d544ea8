package app.agency

import app.result.BasketResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.functions.Function

/**
 * Narrows the agencies result to the agency the view model has selected (kind 0); the state is
 * kept, and the data is null when the list holds no agency with that id.
 */
class OccupancyMapping(
    private val kind: Int,
    private val target: Any
) : Function<BasketResult<List<AgencyModel>>, BasketResult<AgencyModel?>> {

    override fun apply(result: BasketResult<List<AgencyModel>>): BasketResult<AgencyModel?> {
        val viewModel = target as AgencyPresenceViewModel
        val agencyId = viewModel.agencyIdSubject.value
        return result.map { agencies -> agencies.firstOrNull { it.agencyId == agencyId } }
    }
}
