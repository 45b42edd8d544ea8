/*
 * Turns the current search text and agency result into a list state. With text present, agencies
 * are narrowed by name before conversion; otherwise the result is converted unchanged.
 */
package operatorlist

import app.util2.mapResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import app.result.BasketResult
import java.util.Optional

class AgencyFilterReducer(
    private val viewModel: OperatorListViewModel
) : (Optional<String>, BasketResult<List<AgencyModel>>) -> ListState {

    override fun invoke(
        filter: Optional<String>,
        agencies: BasketResult<List<AgencyModel>>
    ): ListState {
        // An empty Optional becomes null, which selects the unfiltered branch.
        val value = filter.orElse(null)
        return viewModel.toUiState(
            if (value != null) {
                agencies.mapResult { agencyModels ->
                    viewModel.filterAndSortAgencies(agencyModels, value)
                }
            } else agencies
        )
    }
}
