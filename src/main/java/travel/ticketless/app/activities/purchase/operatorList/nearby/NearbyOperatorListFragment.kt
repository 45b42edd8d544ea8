package travel.ticketless.app.activities.purchase.operatorList.nearby

import co.zenbevo.android.lib.location.manager.impl.LocationManagerImpl
import app.settings.AppSettingsProvider
import operatorlist.ErrorFormatter
import operatorlist.FareFormatter
import operatorlist.OperatorListRepository
import operatorlist.OperatorListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import productlist.OtherViewModel
import purchase.PurchaseFlowViewModel
import app.util2.toLiveData
import routing.OperatorRouterCallback
import tickets.TicketRepository
import travel.ticketless.app.activities.purchase.operatorList.common.OperatorListContentFragment

class NearbyOperatorListFragment(
    settings: AppSettingsProvider,
    repository: OperatorListRepository,
    fareFormatter: FareFormatter,
    errorFormatter: ErrorFormatter,
    ticketRepository: TicketRepository
) : OperatorListContentFragment(settings, repository, fareFormatter, errorFormatter, ticketRepository) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val enabled = true

    private val callback = OperatorRouterCallback(this)
    override fun getItemListener() = callback

    /**
     * Activity-scoped, so sibling fragments share this same instance.
     */
    private val nearbyViewModel: OperatorListViewModel by activityViewModel()
    private val otherViewModel: OtherViewModel by activityViewModel()

    /** The purchase flow this list chooses an operator for; activity-scoped like the lists. */
    val viewModel: PurchaseFlowViewModel by activityViewModel()

    override fun shouldShowEmptyState(): Boolean = enabled

    /**
     * The cast throws ClassCastException unless the injected manager is a LocationManagerImpl.
     * switchMap drops the agency lookup for an older permission state once a new one arrives.
     */
    override fun getStateLiveData() = ((nearbyViewModel.locationManager as LocationManagerImpl)
        .permissionStates.switchMap(nearbyViewModel.mapToLocationAgencies())).toLiveData()

    override fun refresh() {
        // Refresh only restarts the location subscription; new results arrive through
        // getStateLiveData.
        nearbyViewModel.subscribeToLocation()
    }
}
