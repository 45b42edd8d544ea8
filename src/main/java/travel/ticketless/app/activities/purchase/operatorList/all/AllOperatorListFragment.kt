package travel.ticketless.app.activities.purchase.operatorList.all

import androidx.lifecycle.LiveData
import extensions.toLiveData
import operatorlist.ErrorFormatter
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListRepository
import operatorlist.OperatorListViewModel
import operatorlist.OperatorListViewModelBase
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import productlist.ProductListNavViewModel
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

    /**
     * Scoped to the host activity, so sibling fragments share this instance. It must be an
     * OperatorListViewModel, or the casts below throw.
     */
    private val viewModelLazy = activityViewModel<OperatorListViewModelBase>()

    private val otherViewModelLazy = activityViewModel<ProductListNavViewModel>()

    override fun refresh() {
        (viewModelLazy.value as OperatorListViewModel).requestLocation()
    }

    override val stateLiveData: LiveData<UiState>
        get() {
            val operatorListViewModel = viewModelLazy.value as OperatorListViewModel
            // Each read builds a new chain: agencies become operator items, then a UiState. The
            // base class reads this once per created view.
            return operatorListViewModel.agencyRepository.observeAgencies()
                .map { operatorListViewModel.toOperatorItems(it) }
                .map { operatorListViewModel.toUiState(it) }
                .toLiveData()
        }

    override val itemListener: (Any) -> Unit = {
        handleItemTapped(it)
    }

    private fun handleItemTapped(item: Any) {
        // Handling a tap is left to the activity-scoped ProductListNavViewModel.
        otherViewModelLazy.value.onItemTapped(item)
    }

    /**
     * This list never shows the filtered no-matches view on LoadedState.
     */
    override val shouldShowEmptyState: Boolean = false

}
