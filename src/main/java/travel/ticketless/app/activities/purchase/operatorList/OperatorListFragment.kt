package travel.ticketless.app.activities.purchase.operatorList

import adapters.DefaultOperatorListAdapter
import app.alerts.CallbackObserver
import android.os.Bundle
import android.view.View
import androidx.lifecycle.h_2
import androidx.navigation.fragment.navArgs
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
import listeners.TabSelectionListener
import location.LocationManager2
import nearby.NearbyOperatorViewModel
import operatorlist.OperatorListActions
import operatorlist.OperatorListAdapter
import operatorlist.OperatorListArgs
import operatorlist.OperatorListBaseViewModel
import operatorlist.OperatorListErrorMapper
import operatorlist.OperatorListMapper
import operatorlist.OperatorListRepository
import operatorlist.OperatorListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pager.OperatorPagerAdapter
import tabs.TabPagerMediator
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.operatorList.all.AllOperatorListFragment
import travel.ticketless.app.activities.purchase.operatorList.nearby.NearbyOperatorListFragment
import travel.ticketless.app.databinding.FragmentOperatorListBinding
import urls.OpenUrlService
import app.util2.throttleFirstClicks
import viewsupport.ViewInsets

/**
 * Shows operators in a pager, with a nearby tab only when location settings are shown.
 */
class OperatorListFragment(
    private val coordinator: OperatorListRepository,
    private val errorMapper: OperatorListErrorMapper,
    private val listAdapter: OperatorListAdapter,
    private val configManager: AppSettingsProvider,
    private val locationManager: LocationManager2,
    private val openUrlService: OpenUrlService,
) :
    BaseTicketlessFragment(R.layout.fragment_operator_list),
    OperatorListContract {

    /**
     * Created during construction; onResume hands it to the permission check.
     */
    private val locationSubscription = locationManager.requestPermissions(this, SharedFunctions(15))
    private val listViewModel: OperatorListBaseViewModel by activityViewModel()
    private val nearbyViewModel: NearbyOperatorViewModel by activityViewModel()
    internal val binding by fragmentViewBinding(FragmentOperatorListBinding::bind)
    private val navArgs by navArgs<OperatorListArgs>()

    /**
     * A plain field, not saved state, so a recreated fragment asks again.
     */
    private var locationRequested = false

    val config get() = configManager.client

    override fun onDestroyView() {
        // The injected list adapter outlives the view; detaching it here stops it holding the
        // destroyed RecyclerView.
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
                // Hidden location settings leave one page, all operators; otherwise nearby comes
                // first and all second.
                val fragmentCollection = when (config.hideLocationSettings) {
                    // If location services are 'disabled', we don't want to show the nearby operators
                    true -> listOf(AllOperatorListFragment::class)
                    false -> arrayOf(
                        NearbyOperatorListFragment::class,
                        AllOperatorListFragment::class
                    ).toMutableList()
                }
                adapter = OperatorPagerAdapter(fragmentCollection, this@OperatorListFragment)
                // With two pages, a limit of 1 keeps both created while switching tabs.
                offscreenPageLimit = 1
            }

            TabPagerMediator(operatorListTabLayout, navigationPager, TaggedCallback(29, this@OperatorListFragment)).attach()

            operatorListTabLayout.run {
                // A single page needs no tabs.
                visibility = if (config.hideLocationSettings) View.GONE else View.VISIBLE
                a(TabSelectionListener(2, this@OperatorListFragment))
            }

            routeList.run {
                // Requires the injected adapter to be a RecyclerView.Adapter; the selection
                // subscription below also requires DefaultOperatorListAdapter.
                adapter = listAdapter as RecyclerView.Adapter<*>
                layoutManager = LinearLayoutManager(requireContext())
                i(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.margin_m),
                        0,
                        0,
                        1
                    )
                )
                // Item changes never resize the list itself, which lets RecyclerView skip a full
                // relayout.
                setHasFixedSize(true)

                ViewInsets.setInsetsListener(this, PaddingInsetsListener(0, 0))
            }


            val operatorListViewModel = listViewModel as OperatorListViewModel
            h_2.u(operatorListViewModel.loading, OperatorListMapper(operatorListViewModel, 0))
                .observe(viewLifecycleOwner, CallbackObserver(19, c_2(22, this@OperatorListFragment)))

            footer.button.throttleFirstClicks(configManager)
                .n(OperatorListActions(this@OperatorListFragment, 0))
                .k(configManager.client.millisOpenTicketEtaOffset, TimeUnit.MILLISECONDS, Schedulers.b)
                .subscribe(OperatorListActions(this@OperatorListFragment, 1))
                .addTo(disposables)

            disposables.add(
                (listAdapter as DefaultOperatorListAdapter).selectionEvents
                    .subscribe(OperatorListActions(this@OperatorListFragment, 2))
            )

            ViewInsets.setInsetsListener(footer, PaddingInsetsListener(0, 0))
        }
    }

}
