/*
 * Shows the stops around the user in a RecyclerView, driven by the activity-scoped
 * NearbyStopsViewModel. Creating the view starts the load, attaches the adapter and routes row
 * clicks and error-button clicks to StopListEventHandler through disposables. Each result then
 * passes through setStops, which picks a permission prompt, a loading view, an empty or error
 * view, or the list. The location permission check runs once, on the first resume.
 */
package travel.ticketless.app.activities.main.search.nearbyStops

import app.favourites.rows.SearchResultsAdapter as ClickableAdapter
import app.favourites.rows.LocatableItem
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager as LocationManagerImpl
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import app.result.BasketResult as State
import app.util2.setInsetsListenerWithOffset
import app.util2.throttleFirstClicks
import app.util2.throwable
import app.alerts.ui.checkLocationPermissions
import app.alerts.ui.hasAnyPermission
import app.alerts.ui.setItems
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import location.LocationManager
import app.lanveno.ErrorMapper
import app.stops.LocationPermissionEvent
import app.stops.NearbyStopsViewModel
import app.stops.RetryEvent
import stops.NearbyStopsStore
import app.stops.StopListEventHandler
import stops.NearbyStopsAdapter
import app.stops.StopsPayload
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.android.ext.android.inject
import app.main.handlers.MainNavigator
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentStopListBinding

class NearbyStopListFragment(
    private val adapter: NearbyStopsAdapter,
    private val stateMapper: NearbyStopsStore,
    private val errorMapper: ErrorMapper,
    private val settingsProvider: AppSettingsProvider,
    private val locationManager: LocationManager,
) : BaseTicketlessFragment(R.layout.fragment_nearby_stop_list) {

    private val binding by viewBinding(FragmentStopListBinding::bind)
    val viewModel: NearbyStopsViewModel by activityViewModel()
    val navigator: MainNavigator by inject()
    private var locationRequested = false

    /**
     * The cast requires the injected LocationManager to be the ZenbeVoLocationManager
     * implementation, and the launcher is created when the fragment is constructed.
     */
    private val permissionLauncher = (locationManager as LocationManagerImpl).requestPermissions(this) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter comes from the constructor and outlives the view, so it is detached here to
        // keep it from holding on to a destroyed RecyclerView.
        binding.recycler.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // This is a plain field that is not saved in the instance state, so the check runs on the
        // first resume of each fragment instance and again after the fragment is recreated.
        when (locationRequested) {
            false -> {
                locationRequested = true
                locationManager.checkLocationPermissions(requireActivity(), permissionLauncher)?.hasAnyPermission()
            }

            true -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is called on every view creation, so each recreated view asks the view model to
        // load again.
        viewModel.loadStopsAroundMe(viewLifecycleOwner)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // The one injected adapter must be both a RecyclerView.Adapter and a SearchResultsAdapter,
        // or this cast or the next one throws ClassCastException.
        binding.recycler.adapter = adapter as RecyclerView.Adapter<*>
        (adapter as ClickableAdapter).run {
            // The handler's second argument tells the two click sources apart: 0 for row clicks
            // here and 1 for the error button below.
            clickSubject.subscribeBy(onNext = StopListEventHandler(this@NearbyStopListFragment, 0))
                .let(disposables::add)
        }
        binding.recycler.setInsetsListenerWithOffset(resources.getDimensionPixelSize(R.dimen.margin_spacing_l))

        // The button's tag tells the handler which action the error view offers
        binding.errorView.button.throttleFirstClicks(settingsProvider)
            .map { binding.errorView.button.tag }
            .subscribeBy(onNext = StopListEventHandler(this, 1))
            .let { disposables += it }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::setStops)
    }

    private fun setStops(outcome: State<StopsPayload>) {
        when {
            // This branch wins over the loading and error states. A null value or a null flag
            // compares unequal to false, so only an explicit denial shows the prompt.
            outcome.value?.locationPermissionGranted == false -> {
                binding.apply {
                    progress.visibility = View.GONE
                    adapter.setItems(emptyList())
                    errorView.visibility = View.VISIBLE
                }.errorView.run {
                    setIconDrawable(R.drawable.ic_location_searching_black_24dp)
                    errorTitle = getString(R.string.location_permissions_required_title)
                    errorMessage = getString(R.string.location_permissions_required)
                    buttonText = getString(R.string.generic_enable)
                    button.tag = LocationPermissionEvent
                }
            }

            // While loading, any items already carried in the result stay visible instead of being
            // cleared, and null items become an empty list.
            outcome is State.LoadingState -> {
                binding.progress.visibility = View.VISIBLE
                binding.errorView.visibility = View.GONE
                adapter.setItems(outcome.value?.items as List<LocatableItem>? ?: emptyList())
            }

            else -> {
                binding.progress.visibility = View.GONE
                // If both the items and the throwable are null, the user gets the no-results
                // message. If the load failed, the mapped error is shown, and only connection
                // errors count as retryable.
                if (outcome.value?.items.isNullOrEmpty()) {
                    adapter.setItems(emptyList())

                    val ex = outcome.throwable
                    binding.errorView.run {
                        if (ex == null) {
                            errorTitle = null
                            errorMessage = getString(R.string.nearby_stops_no_results_message)
                            button.visibility = View.GONE
                            setIconDrawable(R.drawable.ic_close_24dp)
                        } else {
                            set(errorMapper.reportError(ex, isRetryable = ex is NetworkErrorException.Connection))
                            button.tag = RetryEvent
                        }
                        visibility = View.VISIBLE
                    }
                } else {
                    // When items are present the error view is hidden, even if the result also
                    // carries a throwable.
                    binding.errorView.visibility = View.GONE
                    adapter.setItems(outcome.value?.items as List<LocatableItem>? ?: emptyList())
                }
            }
        }
    }
}
