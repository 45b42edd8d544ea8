/*
 * Builds the operator list LiveData for the purchase flow. When onPurchase is false it returns
 * AbsentLiveData. Otherwise, agencies without the excluded id are combined with the latest search
 * text from locationSubject and reduced to a list state.
 */
package operatorlist

import app.util2.ObservableCombiner
import app.util2.mapResult
import app.util2.toLiveData
import androidx.lifecycle.LiveData
import livedata.AbsentLiveData

class OperatorListFilter(
    private val viewModel: OperatorListViewModel
) : (Boolean) -> LiveData<ListState> {

    override fun invoke(onPurchase: Boolean): LiveData<ListState> {
        return when(onPurchase){
            false -> AbsentLiveData.create()
            true -> viewModel.repository.observeAgencies().map { agencies ->
                agencies.mapResult { agencyModels -> viewModel.filterAndSortAgencies(agencyModels) }
            }.let {
                ObservableCombiner.combineLatest(viewModel.locationSubject, it, AgencyFilterReducer(viewModel)).toLiveData()
            }
        }
    }
}
