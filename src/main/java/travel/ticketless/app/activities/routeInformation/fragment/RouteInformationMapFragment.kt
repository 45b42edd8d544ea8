/*
 * Hosts the route map in a Compose bottom sheet scaffold whose body embeds the inflated map layout
 * through AndroidViewBinding. In onCreate, the timetable from the constructor is pushed into an
 * activity-scoped MapViewModel. The Compose content then collects that model's state, expands the
 * sheet when a stop gets selected, and calls onSheetCollapsed whenever the sheet settles anywhere
 * but Expanded. Location permission results go to LocationPermissionCallback, which reads this
 * fragment's viewModel, locationManager and errorReporter, and the map controller is destroyed
 * along with the view.
 */
package travel.ticketless.app.activities.routeInformation.fragment

import analytics.AnalyticsTracker
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import app.crash.CrashReporter
import kotlinx.coroutines.launch
import location.LocationManager
import app.map.marker.MapQueryAreaEmitter
import app.map.marker.LocationMapPresenter
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.map.MapViewModel
import app.map.RouteInfoState
import kotlinx.coroutines.flow.StateFlow
import stopquery.RouteTimetable
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import app.ui.wiring.MapCallbacks
import app.ui.wiring.MapStateHandler as MapController
import app.ui.wiring.MapLayerProvider as RoutePlanner
import app.ui.wiring.MapLayer as RouteStateProvider
import app.ui.wiring.MapInteractionHandler as RouteStopFormatter

/**
 * Every collaborator arrives through the constructor, so re-creating this fragment after a
 * configuration change or process death needs a fragment factory that can supply them.
 */
class RouteInformationMapFragment(
    val mapController: MapController,
    private val routeInformationEmitter: MapQueryAreaEmitter,
    internal val routePlanner: RoutePlanner,
    private val routeStopFormatter: RouteStopFormatter,
    private val routeDetailsMapper: MapCallbacks,
    private val routeStateProvider: RouteStateProvider,
    private val routeArguments: RouteTimetable,
    internal val locationManager: LocationManager,
    internal val analyticsTracker: AnalyticsTracker,
    internal val errorReporter: CrashReporter,
) : BaseTicketlessFragment() {

    /**
     * Koin resolves this from the host activity's store, so fragments of the same activity share
     * one instance and it outlives this fragment's views.
     */
    internal val viewModel: MapViewModel by activityViewModel()

    // The map layers under the names RouteMapCallback reads them by.
    internal val eventEmitter: MapQueryAreaEmitter get() = routeInformationEmitter
    /**
     * The casts here and below run on every read and throw ClassCastException when the injected
     * object is some other implementation; construction does not check them.
     */
    internal val clusterManager: TransitMarkerManager get() = routeDetailsMapper as TransitMarkerManager
    internal val locationListener: RouteStopFormatter get() = routeStopFormatter
    internal val stopIconState: LocationMapPresenter get() = routeStateProvider as LocationMapPresenter

    /**
     * Computed on the first read and then kept for the fragment instance, so a read before the map
     * layout is inflated caches false, even for later views.
     */
    internal val isSheetAvailable: Boolean by lazy {
        view?.findViewById<View>(R.id.route_information_map_fragment_container) != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.setTimetable(routeArguments)
        super.onCreate(savedInstanceState)
    }

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs once for each created view and registers against the view lifecycle rather than the
        // fragment's.
        viewModel.observeLifecycle(viewLifecycleOwner)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val routeState = (viewModel.state as StateFlow<RouteInfoState>).collectAsState()
                val scaffoldState = rememberBottomSheetScaffoldState()
                val scope = rememberCoroutineScope()

                // Opens the sheet once a stop has been selected
                LaunchedEffect(routeState.value.selectedStop) {
                    if (isSheetAvailable && routeState.value.selectedStop != null) {
                        scaffoldState.bottomSheetState.expand()
                    }
                }

                // Also runs on first composition, when the sheet starts partially expanded, so
                // onSheetCollapsed is called once before any user interaction.
                LaunchedEffect(scaffoldState.bottomSheetState.currentValue) {
                    if (scaffoldState.bottomSheetState.currentValue != SheetValue.Expanded) {
                        viewModel.onSheetCollapsed()
                    }
                }

                BottomSheetScaffold(
                    scaffoldState = scaffoldState,
                    sheetContent = {
                        BackHandler(enabled = scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
                            scope.launch {
                                scaffoldState.bottomSheetState.partialExpand()
                            }
                        }
                    },
                ) {
                    // The callback gets this composition's scope, so any location fetch it starts
                    // is cancelled when the composition leaves.
                    val locationPermissionState = rememberMultiplePermissionsState(
                        permissions = listOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                        onPermissionsResult = LocationPermissionCallback(scope, this@RouteInformationMapFragment),
                    )
                    AndroidViewBinding(FragmentContainerBindingInflater)
                }
            }
        }
    }

    override fun onDestroyView() {
        (mapController as GoogleMapOrchestrator).destroy()
        super.onDestroyView()
    }

    companion object
}
