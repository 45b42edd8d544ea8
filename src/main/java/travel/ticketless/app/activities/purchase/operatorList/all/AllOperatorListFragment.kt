/*
 * Supplies the unfiltered operator list to the shared content fragment. Its list state comes from
 * the activity-scoped OperatorListViewModel: the repository's agencies stream is mapped through
 * toUiState and exposed as LiveData. The refresh method asks that view model to subscribe to
 * location again. Taps are passed to the activity-scoped PurchaseFlowViewModel. Both view models
 * are fetched lazily and scoped to the host activity, so other fragments in that activity get the
 * same instances.
 */
package travel.ticketless.app.activities.purchase.operatorList.all

import androidx.lifecycle.LiveData
import co.zenbevo.android.lib.agencies_api.AgencyModel
import app.util2.toLiveData
import operatorlist.ErrorFormatter
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListRepository
import operatorlist.OperatorListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import purchase.PurchaseFlowViewModel
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import operatorlist.ListState as UiState
import travel.ticketless.app.activities.purchase.operatorList.common.OperatorListContentFragment

class AllOperatorListFragment(
    clickTracker: AppSettingsProvider,
    fareFormatter: OperatorListRepository,
    errorFormatter: ErrorFormatter,
    adapter: OperatorListAdapter,
    listAdapterFactory: TicketRepository
) : OperatorListContentFragment(
    clickTracker,
    fareFormatter,
    errorFormatter,
    adapter,
    listAdapterFactory
) {

    private val viewModelLazy = activityViewModel<OperatorListViewModel>()

    private val otherViewModelLazy = activityViewModel<PurchaseFlowViewModel>()

    override fun refresh() {
        (viewModelLazy.value as OperatorListViewModel).subscribeToLocation()
    }

    /**
     * Each read builds a new mapped stream from observeAgencies; the base class reads it once in
     * every onViewCreated.
     */
    override val stateLiveData: LiveData<UiState>
        get() {
            val operatorListViewModel = viewModelLazy.value as OperatorListViewModel
            return operatorListViewModel.repository.observeAgencies()
                .map { operatorListViewModel.toUiState(it) }
                .toLiveData()
        }

    override val itemListener: (Any) -> Unit = {
        handleItemTapped(it)
    }

    private fun handleItemTapped(item: Any) {
        // A tapped operator becomes the activity-scoped purchase flow's agency.
        otherViewModelLazy.value.selectAgency((item as operatorlist.OperatorSelection).model)
    }

    /**
     * False keeps the LoadedState branch from turning the error view into the filtered no-matches
     * notice.
     */
    override val shouldShowEmptyState: Boolean = false

}
