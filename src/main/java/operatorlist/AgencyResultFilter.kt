/*
 * RxJava mapping step that removes the configured excluded agency from the agency list held by
 * each result, keeping the order of the rest.
 */
package operatorlist

import app.util2.mapResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.functions.Function
import app.result.BasketResult

class AgencyResultFilter(
    val viewModel: OperatorListViewModel
) : Function<BasketResult<List<AgencyModel>>, BasketResult<List<AgencyModel>>> {

    override fun apply(agencies: BasketResult<List<AgencyModel>>): BasketResult<List<AgencyModel>> {
        return agencies.mapResult { agencyModels ->
            viewModel.filterAndSortAgencies(agencyModels)
        }
    }
}
