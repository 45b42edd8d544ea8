/*
 * Shows a Google map with floating buttons and turns a tap on the locate-me button into the step
 * that the current location permission state calls for. In onViewCreated the presenter and marker
 * handler are registered with mapController, which then receives the map from the child
 * SupportMapFragment. View model streams are observed and button taps are throttled for as long as
 * the view exists. When the location-settings check fails but can be resolved, the launcher opens
 * the resolution screen, and an OK result restarts location updates. Teardown runs in lifecycle
 * order: mapController is destroyed with the view, and its listeners are destroyed with the
 * fragment.
 */
package travel.ticketless.app.activities.main.travel.lanveNo

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import androidx.lifecycle.switchMap
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.maps.SupportMapFragment
import app.alerts.ui.checkLocationPermissions
import extensions.dialogManager
import app.alerts.ui.hasAnyPermission
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.lanveno.Coordinator
import app.lanveno.JourneyPanelViewModel
import app.lanveno.JourneyTimeViewModel
import permissions.Denied as LocationAwaitingPermission
import location.LocationManager
import permissions.Unknown as LocationPending
import permissions.ServicesDisabled as LocationSettingsNeeded
import permissions.Allowed as ResetCamera
import app.map.marker.LocationMapPresenter
import app.main.MainViewModel
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import app.ui.wiring.MapViewportHandler
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentJourneyPlannerMapBinding
import app.util2.applyWindowInsets
import app.util2.throttleFirstClicks

/**
 * The dependencies come in through the constructor, and lifecycleBinder supplies the location
 * request intervals and the click throttling.
 */
class LanveNoMapFragment(
    val markerHandler: MapViewportHandler,
    private val presenter: LocationMapPresenter,
    val locationManager: LocationManager,
    val mapController: GoogleMapOrchestrator,
    val settingsProvider: Coordinator,
    private val lifecycleBinder: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.fragment_journey_planner_map) {

    val binding by fragmentViewBinding(FragmentJourneyPlannerMapBinding::bind)

    /**
     * Both view models are scoped to the activity, so other fragments of the same activity share
     * their state.
     */
    val lanveNoViewModel: JourneyTimeViewModel by activityViewModel()
    private val locationViewModel: MainViewModel by activityViewModel()

    /**
     * The key matches the id of the dialog built in showLocationSettingsDialog, and only Button1
     * has an entry here.
     */
    private val dialogActions = mapOf(
        "LOCATION_SETTINGS" to mapOf(
            DialogResponse.Button1 to { }
        )
    )

    /**
     * Runs when the fragment is constructed, and onLocateMeTapped passes the result on to
     * checkLocationPermissions.
     */
    val locationSubscription = locationManager.requestPermissions(this) { }

    /**
     * The launcher is registered as a property because the androidx result API throws if
     * registration happens after the fragment has been created.
     */
    val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result restarts updates; a cancelled resolution leaves everything as it
            // was.
            locationManager.forceUpdates()
        }
    }

    fun onLocateMeTapped() {
        // A state that matches none of the branches below only logs the analytics event.
        val locationState = locationViewModel.permissionState.value
        if (locationState is ResetCamera) {
            presenter.resetCamera()
        } else if (locationState is LocationAwaitingPermission || locationState is LocationPending) {
            // Without any location permission the user is guided to the settings.
            activity?.let { activity ->
                if (locationManager.checkLocationPermissions(
                        activity,
                        locationSubscription
                    )?.hasAnyPermission()?.not() == true
                ) {
                    showLocationSettingsDialog()
                }
            }
        } else if (locationState is LocationSettingsNeeded) {
            // Request location settings from GMS
            val locationRequest = mutableListOf<LocationRequest>()
            // Both intervals come from the settings client, and the list holds exactly one
            // high-accuracy request.
            locationRequest += LocationRequest.Builder(lifecycleBinder.client.updateIntervalMillis()).apply {
                setPriority(PRIORITY_HIGH_ACCURACY)
                setMinUpdateIntervalMillis(lifecycleBinder.client.minUpdateIntervalMillis())
            }.build()
            val builder = LocationSettingsRequest.Builder()
                .addAllLocationRequests(locationRequest)
                .setAlwaysShow(true)
            val client = LocationServices.getSettingsClient(requireContext())
            val task = client.checkLocationSettings(builder.build())
            // Bound to the activity, so the listener is dropped when the activity stops. A failed
            // check that can be resolved opens the settings screen through the launcher.
            task.addOnSuccessListener(requireActivity()) {
                locationManager.enableLocationListening()
            }
            task.addOnFailureListener(requireActivity()) { exception ->
                if (exception is ResolvableApiException) {
                    locationSettingsLauncher.launch(
                        IntentSenderRequest.Builder(exception.resolution).build()
                    )
                }
            }
        }
        // Logged on every tap, whichever branch ran.
        AnalyticsModules.logEvent(session, "map_locate_me_tapped")
    }

    fun showLocationSettingsDialog() {
        dialogManager.showDialog(
            DialogKind.Error(
                "LOCATION_SETTINGS",
                requireContext().getString(R.string.msg_enable_location_settings_permissions),
                DialogAction(
                    DialogResponse.Button1,
                    requireContext().getString(R.string.action_open_settings)
                ),
                DialogAction(
                    DialogResponse.Button2,
                    requireContext().getString(R.string.action_btn_cancel)
                )
            )
        )
    }

    override fun onDestroy() {
        // The fragment's onDestroyView runs before onDestroy, so mapController.destroy has already
        // run by the time its listeners are destroyed here.
        mapController.listeners.forEach { it.destroy() }
        super.onDestroy()
    }

    override fun onDestroyView() {
        mapController.destroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapController.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val locationSession = locationViewModel.locationSession
        // These presenter fields are set before the presenter is handed to
        // mapController.configure.
        with(presenter as LocationMapPresenter) {
            locationManager = locationSession
            cameraStorePersist = false
        }
        // Configured before getMapAsync, so both managers are in place when the map arrives.
        mapController.configure(
            managers = setOf(presenter, markerHandler),
            context = binding.root.context,
            setup = { }
        )
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(
            mapController
        )
        // Registered against the view lifecycle, so the actions go away together with the view.
        dialogManager.registerActions(viewLifecycleOwner, dialogActions)

        // The activity's view model must be a JourneyPanelViewModel, otherwise this cast throws.
        val viewModel =
            lanveNoViewModel as JourneyPanelViewModel

        // Each new origin value switches the observation over to pendingCameraLiveData again, and
        // the chain stays active only while the view lifecycle is active.
        viewModel.originSelectedLiveData.switchMap {
            viewModel.pendingCameraLiveData
        }.observe(viewLifecycleOwner) { }

        viewModel.resultLiveData.observe(viewLifecycleOwner) { }

        viewModel.dialogLiveData.observe(viewLifecycleOwner) { }
        locationViewModel.locationLiveData.observe(viewLifecycleOwner) { }

        // With throttleFirst semantics, only the first tap within a throttle window reaches
        // onLocateMeTapped.
        disposables.add(binding.locateMeFab.throttleFirstClicks(lifecycleBinder)
            .subscribeBy(onNext = {
                onLocateMeTapped()
            }))
        disposables.add(binding.mapFab.throttleFirstClicks(lifecycleBinder)
            .subscribeBy(onNext = { }))
        disposables.add(binding.journeyFab.throttleFirstClicks(lifecycleBinder)
            .subscribeBy(onNext = { }))
        disposables.add(binding.routeFab.throttleFirstClicks(lifecycleBinder)
            .subscribeBy(onNext = { }))

        /* Apply insets */
        binding.fabContainer.applyWindowInsets { v, insets ->
            val inset = insets.systemWindowInsetBottom
            // Padding is only updated when it changes. For example, an inset of 48 with a padding
            // of 0 sets the padding to 48, and a later pass with 48 changes nothing.
            if (inset >= 0 && v.paddingBottom != inset) {
                binding.fabContainer.updatePadding(bottom = inset)
            }
            // The insets are returned as they came in, without being consumed.
            insets
        }
    }
}
