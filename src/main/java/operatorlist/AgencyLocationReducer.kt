/*
 * Turns an optional device location and an agency result into a list state, putting the nearest
 * agencies first when a location is known.
 */
package operatorlist

import app.util2.mapResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.location.GPSLocationModel
import app.result.BasketResult
import java.util.Optional

class AgencyLocationReducer(
    private val viewModel: OperatorListViewModel
) : (Optional<GPSLocationModel>, BasketResult<List<AgencyModel>>) -> ListState {

    override fun invoke(
        location: Optional<GPSLocationModel>,
        agencies: BasketResult<List<AgencyModel>>
    ): ListState {
        val model = location.orElse(null)
        // Without a location the state is LocationUnavailable, whatever the agency result holds,
        // including loading or error.
        val uiState = model?.let {
            viewModel.toUiState(
                agencies.mapResult { agencyModels ->
                    viewModel.filterAndSortAgencies(agencyModels, model)
                }
            )
        } ?: LocationUnavailable

        return uiState
    }
}
