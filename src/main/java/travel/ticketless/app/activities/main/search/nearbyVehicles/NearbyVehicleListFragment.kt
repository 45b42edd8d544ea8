/*
 * Shows nearby vehicles from an activity-scoped view model in a RecyclerView, switching between a
 * location-blocked panel, a progress indicator, an empty or error panel, and the list itself. Data
 * arrives through the view model's pvs LiveData and goes to setVehicles, which picks exactly one
 * of these displays per state. Clicks on the error panel's button are throttled, mapped to
 * whatever tag setVehicles last stored on the button, and handed back to the view model. The
 * permission check runs once per fragment instance on its first resume, and click subscriptions
 * are collected in disposables.
 */
package travel.ticketless.app.activities.main.search.nearbyVehicles

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import app.result.BasketResult as State
import app.alerts.ui.checkLocationPermissions
import app.alerts.ui.setItems
import app.alerts.ui.hasAnyPermission
import app.lanveno.ErrorMapper
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import location.LocationManager
import nearbyvehicles.AllowLocationAction
import productvariants.ProductVariantAdapter
import nearbyvehicles.NearbyVehicleItemFactory
import productvariants.ProductVariantListViewModel
import nearbyvehicles.NearbyVehiclesData
import nearbyvehicles.RetryAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentVehicleListBinding
import utils.addItemSpacing
import app.util2.throttleFirstClicks
import app.util2.throwable

class NearbyVehicleListFragment(
    val adapter: ProductVariantAdapter,
    val itemFactory: NearbyVehicleItemFactory,
    val errorMapper: ErrorMapper,
    val buttonClicks: AppSettingsProvider,
    val locationManager: LocationManager
) : BaseTicketlessFragment(R.layout.fragment_vehicle_list) {

    /**
     * Scoped to the activity, so the same view model and its state outlive this fragment's view.
     */
    val viewModel: ProductVariantListViewModel by activityViewModel()

    val binding: FragmentVehicleListBinding by viewBinding(FragmentVehicleListBinding::bind)

    /**
     * Created while the fragment is being constructed, before any lifecycle callback; the empty
     * lambda ignores the result.
     */
    val locationSubscription = locationManager.requestPermissions(this) { }

    /**
     * Without this flag, every resume, including returning from a permission dialog, would run the
     * check again.
     */
    var locationRequested = false

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a constructor field that outlives the view, so the detached RecyclerView
        // must not stay referenced through it.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()

        if (!locationRequested) {
            locationRequested = true

            locationManager
                .checkLocationPermissions(requireActivity(), locationSubscription)
                ?.hasAnyPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.startObservingLocationPermissionChanges(viewLifecycleOwner)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter as RecyclerView.Adapter<*>

        adapter.clickSubject
            .subscribeBy(onNext = { itemFactory.bindItems(it) })
            .addTo(disposables)

        // Add item spacing
        binding.recyclerView.addItemSpacing(
            requireContext().resources.getDimensionPixelSize(R.dimen.fantastical_horizontal_margin)
        )

        // The error view's button carries the action to perform as its tag
        binding.errorView.button.throttleFirstClicks(buttonClicks)
            .map { binding.errorView.button.tag }
            .subscribeBy(onNext = { viewModel.onErrorActionClicked(it) })
            .addTo(disposables)

        initVMListeners()
    }

    private fun initVMListeners() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.pvs.observe(viewLifecycleOwner, ::setVehicles)
    }

    private fun setVehicles(state: State<NearbyVehiclesData>) {
        val data = state.data

        // Branch order matters: the location-blocked case is tested first, so a LoadingState whose
        // data has isLocationAllowed false shows the blocked panel, not the progress indicator.
        when {
            data != null && !data.isLocationAllowed -> {
                binding.progress.isVisible = false
                adapter.setItems(emptyList())

                binding.errorView.apply {
                    isVisible = true
                    setIconDrawable(R.drawable.location_permission_2)
                    errorTitle = getString(R.string.nearby_vehicles_location_blocked_title)
                    errorMessage = getString(R.string.nearby_vehicles_location_blocked_message)
                    buttonText = getString(R.string.located_vehicles_allow_location)

                    button.tag = AllowLocationAction
                }
            }

            state is State.LoadingState -> {
                binding.progress.isVisible = true
                binding.errorView.isVisible = false

                // While loading, vehicles already in the state stay listed; with no data the list
                // is empty.
                adapter.setItems(state.data?.vehicles.orEmpty())
            }

            else -> {
                binding.progress.isVisible = false

                // Null data and an empty vehicle list both lead to the panel below.
                if (state.data?.vehicles.isNullOrEmpty()) {
                    adapter.setItems(emptyList())

                    val throwable = state.throwable
                    binding.errorView.apply {
                        // Without an error, this is a plain no-vehicles message with the button
                        // hidden.
                        if (throwable == null) {
                            errorTitle = null
                            errorMessage = getString(R.string.located_vehicles_none)
                            button.isVisible = false
                            setIconDrawable(R.drawable.traveling_3)
                        } else {
                            set(errorMapper.reportError(throwable, isRetryable = throwable is NetworkErrorException.Connection))

                            // onErrorActionClicked receives this tag when the button is clicked.
                            button.tag = RetryAction
                        }
                        isVisible = true
                    }
                } else {
                    // A non-empty list hides any panel left from an earlier state.
                    binding.errorView.isVisible = false
                    adapter.setItems(state.data?.vehicles.orEmpty())
                }
            }
        }
    }

}
