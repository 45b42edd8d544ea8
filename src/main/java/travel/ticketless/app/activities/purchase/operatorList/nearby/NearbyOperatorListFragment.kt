package travel.ticketless.app.activities.purchase.operatorList.nearby

import androidx.lifecycle.LiveData
import app.banner.DispatchFunction
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import app.settings.AppSettingsProvider
import operatorlist.ErrorFormatter
import operatorlist.LocationAgencyMapper
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListRepository
import operatorlist.OperatorListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import productlist.AgencyViewModel as OtherViewModel
import purchase.PurchaseFlowViewModel
import app.util2.toLiveData
import tickets.TicketRepository
import operatorlist.ListState as UiState
import travel.ticketless.app.activities.purchase.operatorList.common.OperatorListContentFragment

class NearbyOperatorListFragment(
    settings: AppSettingsProvider,
    repository: OperatorListRepository,
    fareFormatter: ErrorFormatter,
    errorFormatter: OperatorListAdapter,
    ticketRepository: TicketRepository
) : OperatorListContentFragment(settings, repository, fareFormatter, errorFormatter, ticketRepository) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val enabled = true

    // A tapped operator becomes the purchase flow's agency (DispatchFunction case 8).
    private val callback = DispatchFunction(8, this)
    override val itemListener: (Any) -> Unit = { callback(it) }

    /**
     * Activity-scoped, so sibling fragments share this same instance.
     */
    private val nearbyViewModel: OperatorListViewModel by activityViewModel()
    private val otherViewModel: OtherViewModel by activityViewModel()

    /** The purchase flow this list chooses an operator for; activity-scoped like the lists. */
    val viewModel: PurchaseFlowViewModel by activityViewModel()

    override val shouldShowEmptyState: Boolean get() = enabled

    /**
     * The cast throws ClassCastException unless the injected manager is a ZenbeVoLocationManager.
     * switchMap drops the agency lookup for an older permission state once a new one arrives.
     */
    override val stateLiveData: LiveData<UiState> get() = ((nearbyViewModel.locationManager as ZenbeVoLocationManager)
        .permissionStates.switchMap(LocationAgencyMapper(nearbyViewModel))).toLiveData()

    override fun refresh() {
        // Refresh only restarts the location subscription; new results arrive through
        // getStateLiveData.
        nearbyViewModel.subscribeToLocation()
    }
}
