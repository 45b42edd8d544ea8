/*
 * Shows the operator-choice step of the purchase flow. A tab pager holds nearby and all operators,
 * or all operators only when location settings are hidden. Below it are a route list fed by the
 * injected adapter and a footer that refreshes agencies after a delay. The activity-scoped view
 * models are shared with the tab fragments. An agency emitted on PurchaseFlowViewModel.selections
 * is written to the tickets and agency view models before navigating to the product screen.
 * Location permission is checked once per instance on resume. Subscriptions go into disposables,
 * and adapters are detached when the view is destroyed.
 */
package travel.ticketless.app.activities.purchase.operatorList

import adapters.OperatorListItemAdapter
import app.alerts.CallbackObserver
import android.os.Bundle
import android.view.View
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import purchase.PurchaseFlowViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.TaggedCallback
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.stripe.android.link.ui.signup.c_2
import common.SharedFunctions
import app.settings.AppSettingsProvider
import contracts.OperatorListContract
import ui.decoration.SpacingItemDecoration
import app.alerts.ui.checkLocationPermissions
import app.ticket.display.PaddingInsetsListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.handlers.PageStateListener
import location.LocationManager
import productlist.nav.TicketsViewModel
import productlist.AgencyViewModel
import operatorlist.OperatorListEventHandler
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListArgs
import operatorlist.BaseViewModel
import operatorlist.ErrorFormatter
import operatorlist.OperatorListFilter
import app.operatorlist.OperatorListState
import operatorlist.RefreshAgenciesHandler
import operatorlist.ShowProgressHandler
import operatorlist.OperatorListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import adapters.TabsAdapter
import com.google.android.material.tabs.TabLayoutMediator
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.operatorList.all.AllOperatorListFragment
import travel.ticketless.app.activities.purchase.operatorList.nearby.NearbyOperatorListFragment
import travel.ticketless.app.databinding.FragmentOperatorListBinding
import tickets.TicketRepository
import app.util2.throttleFirstClicks
import androidx.core.view.ViewCompat

class OperatorListFragment(
    val coordinator: OperatorListState,
    val errorMapper: ErrorFormatter,
    val listAdapter: OperatorListAdapter,
    private val configManager: AppSettingsProvider,
    private val locationManager: LocationManager,
    val openUrlService: TicketRepository,
) :
    BaseTicketlessFragment(R.layout.fragment_operator_list),
    OperatorListContract {

    /**
     * This initializer runs when the fragment is constructed, so requestPermissions is called
     * before onCreate. onResume later hands the result to checkLocationPermissions.
     */
    private val locationSubscription = locationManager.requestPermissions(this, SharedFunctions(15))
    val listViewModel: BaseViewModel by activityViewModel()
    val nearbyViewModel: TicketsViewModel by activityViewModel()
    private val purchaseFlow: PurchaseFlowViewModel by activityViewModel()
    private val agencyViewModel: AgencyViewModel by activityViewModel()
    internal val binding by fragmentViewBinding(FragmentOperatorListBinding::bind)
    val navArgs by navArgs<OperatorListArgs>()

    /**
     * This is a plain field that is not saved to the Bundle, so a recreated fragment instance asks
     * again.
     */
    private var locationRequested = false

    /**
     * The getter reads configManager.client on every access instead of caching it.
     */
    val config get() = configManager.client

    /**
     * listAdapter is a constructor property and outlives the view. Clearing both adapters before
     * super stops the adapters and the destroyed views from keeping references to each other.
     */
    override fun onDestroyView() {
        binding.routeList.adapter = null
        binding.navigationPager.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // ask for the location permission only once per fragment instance
        if (!locationRequested && !config.hideLocationSettings) {
            locationRequested = true
            locationManager.checkLocationPermissions(requireActivity(), locationSubscription)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            navigationPager.run {
                // When hideLocationSettings is true, the list has one class. Otherwise it has two,
                // with the nearby class first, so nearby is tab 0. TabsAdapter gets the list and
                // its size.
                val fragmentCollection = when (config.hideLocationSettings) {
                    // If location services are 'disabled', we don't want to show the nearby operators
                    true -> listOf(AllOperatorListFragment::class)
                    false -> arrayOf(
                        NearbyOperatorListFragment::class,
                        AllOperatorListFragment::class
                    ).toMutableList()
                }
                adapter = TabsAdapter(fragmentCollection, this@OperatorListFragment)
                // Keeps one page on each side alive, so with two tabs both stay created while the
                // user switches between them.
                offscreenPageLimit = 1
            }

            TabLayoutMediator(operatorListTabLayout, navigationPager, TaggedCallback(29, this@OperatorListFragment)).attach()

            operatorListTabLayout.run {
                // When location settings are hidden there is only one tab, so the strip is hidden
                // too.
                visibility = if (config.hideLocationSettings) View.GONE else View.VISIBLE
                addOnTabSelectedListener(PageStateListener(2, this@OperatorListFragment))
            }

            routeList.run {
                // Requires the injected adapter to be a RecyclerView.Adapter; the selection
                // subscription below also requires OperatorListItemAdapter.
                adapter = listAdapter as RecyclerView.Adapter<*>
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.margin_m),
                        0,
                        0,
                        1
                    )
                )
                // Tells the RecyclerView that its own size does not depend on the adapter's
                // contents, which saves relayout when items change.
                setHasFixedSize(true)

                ViewCompat.setOnApplyWindowInsetsListener(this, PaddingInsetsListener(0, 0))
            }


            val operatorListViewModel = listViewModel as OperatorListViewModel
            // Each new loading value makes switchMap swap to the LiveData that OperatorListFilter
            // returns. Only the latest source is observed, and only while the view lifecycle is
            // active.
            operatorListViewModel.loading.switchMap(OperatorListFilter(operatorListViewModel))
                .observe(viewLifecycleOwner, CallbackObserver(19, c_2(22, this@OperatorListFragment)))

            // After the throttle, ShowProgressHandler runs at click time and
            // RefreshAgenciesHandler runs millisOpenTicketEtaOffset ms later. For example, with
            // 1000, the refresh comes 1 s after the progress appears. delay emits on the
            // computation scheduler and no observeOn follows, so the refresh handler runs off the
            // main thread.
            footer.button.throttleFirstClicks(configManager)
                .doOnNext(ShowProgressHandler(this@OperatorListFragment))
                .delay(configManager.client.millisOpenTicketEtaOffset, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(RefreshAgenciesHandler(this@OperatorListFragment))
                .addTo(disposables)

            // The cast throws unless the injected adapter is an OperatorListItemAdapter.
            disposables.add(
                (listAdapter as OperatorListItemAdapter).selectionEvents
                    .subscribe(OperatorListEventHandler(this@OperatorListFragment))
            )

            ViewCompat.setOnApplyWindowInsetsListener(footer.root, PaddingInsetsListener(0, 0))

            // An operator chosen in a tab opens its products (the product list reads the agency from TicketsViewModel),
            // with the arguments PurchaseActivity gives the product list when it starts with an agency.
            purchaseFlow.selections.subscribe { agency ->
                nearbyViewModel.setAgency(agency)
                // The purchase screen's agency: the product list's title and its Operator info.
                agencyViewModel.setAgencyId(agency.agencyId)
                // The agency is set on both view models before navigating, so the product screen
                // finds it when it starts. agencyId comes from the selection, while couponCode and
                // smartcardId are passed on from this screen's own navigation arguments.
                findNavController().navigate(R.id.purchaseTicketFragment, bundleOf(
                    "agencyId" to agency.agencyId, "couponCode" to navArgs.couponCode, "smartcardId" to navArgs.smartcardId))
            }.addTo(disposables)
        }
    }

}
