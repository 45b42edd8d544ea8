package app.routeinformation.internal

import android.content.Context
import analytics.AnalyticsTracker
import bundle.AnalyticsHost
import bundle.BundleWrapper
import di.DependencyContext
import mapmanagers.AreaManager
import mapmanagers.StopManager
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import app.ui.wiring.MapLayerProvider
import app.ui.wiring.MarkerListener
import app.ui.wiring.MapStateHandler
import com.google.android.gms.maps.GoogleMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.map.MapViewModel
import app.map.RouteInfoState
import co.zenbevo.android.lib.location.manager.impl.Session
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import mapmarker.MapItem
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

// The members RouteMapCallback reads on the route map's controller, layers and tracker, under the
// names it gives them.

/** The parameters of the "transit_panel_opened" event: it has none. */
internal object PanelOpened

/** The controller is the GoogleMapOrchestrator; it takes the layers and the setup run once the map is ready. */
internal fun MapStateHandler.configure(managers: Set<MarkerListener>, context: Context, setup: (GoogleMap) -> Unit) =
    (this as GoogleMapOrchestrator).configure(managers, context, setup)

/** The layers the controller was configured with. */
internal val MapStateHandler.managers: Set<MarkerListener>
    get() = (this as GoogleMapOrchestrator).listeners

/** The route layer is the GoogleMapRouteManager, which draws the route. */
internal fun MapLayerProvider.showRoute(route: Route) = (this as GoogleMapRouteManager).showRoute(route)

/** The stop layer shows the stops it is handed. */
internal fun StopManager.displayVehicles(stops: List<*>, context: Context) = showMarkers(stops, context)

/** The query area layer's throttled areas. */
internal val AreaManager.throttledEvents
    get() = throttle

/** The event is logged through the app's analytics host (the root scope's AnalyticsHost). */
internal fun AnalyticsTracker.log(params: (BundleWrapper) -> Unit, name: String) =
    DependencyContext.current().scopeRegistry.rootScope.get<AnalyticsHost>(null, null, AnalyticsHost::class).log(params, name)

/** The location session the camera layer follows. */
internal val MapViewModel.session: Session?
    get() = locationManager

/** The route the screen's state holds, as the route callback (mode 1) observes it. */
@Suppress("UNCHECKED_CAST")
internal val MapViewModel.locationState: LiveData<Route?>
    get() = (state as StateFlow<RouteInfoState>).map { it.route }.asLiveData()

/** The stops state, as the stops callback (mode 3) observes it. */
@Suppress("UNCHECKED_CAST")
internal val MapViewModel.stops: LiveData<Any?>
    get() = stopsState as LiveData<Any?>

/** The nearby stops, as the stop markers callback (DispatchFunction 10) observes them. */
@Suppress("UNCHECKED_CAST")
internal val MapViewModel.selectedStops: LiveData<Any?>
    get() = nearbyStops as LiveData<Any?>

internal fun MapViewModel.onQueryArea(area: MapQueryArea) = updateQueryArea(area)

internal fun MapViewModel.onStopSelected(item: MapItem) = setMapListener(item)

