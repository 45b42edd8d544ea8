/*
 * Draws one route on a Google map as polylines for its path and one marker per stop, with stop
 * icons cached by route colour and selection. attach stores the map and sets visibleState to true,
 * while destroy sets it to false, clears the map and caches, and cancels the Main-dispatcher
 * scope, which attach and showRoute recreate when it is cancelled. The drawing coroutines take
 * mutex so that marker and polyline additions do not interleave. Drawing stops first waits for
 * visibleState to become true, and afterwards visibilityEvents emits true.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.ui.wiring.MapLayerProvider as RouteMapHandler
import app.ui.wiring.MapStateHandler
import com.google.maps.android.PolyUtil
import maps.toLatLng
import app.settings.AppSettingsProvider
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop

class GoogleMapRouteManager(
    internal val context: Context,
    private val repository: AppSettingsProvider
) : RouteMapHandler {
    internal var map: GoogleMap? = null

    /**
     * True between attach and destroy; showRouteStops suspends until it is true.
     */
    internal val visibleState = MutableStateFlow(false)

    private var scope = CoroutineScope(Dispatchers.Main)

    internal val mutex = Mutex()

    private val routeMarkers = LinkedHashSet<Marker>()
    /**
     * Holds Polyline objects despite its name.
     */
    internal val stopMarkers = LinkedHashSet<com.google.android.gms.maps.model.Polyline>()

    /**
     * Shared by every stop with the same colour and selection state, so one icon is built per key.
     */
    internal val markerIcons = LinkedHashMap<String, BitmapDescriptor>()
    internal val markerBitmaps = LinkedHashMap<String, android.graphics.Bitmap>()

    /**
     * A BehaviorSubject that starts at false and replays its latest value to each new subscriber.
     */
    val visibilityEvents: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    internal suspend fun addRouteMarkers(
        stops: List<Stop>,
        selectedStopId: String?,
        routeColor: Int?
    ) {
        // Removes the previous stops first, so each call replaces them rather than adding to them.
        routeMarkers.forEach { it.remove() }
        routeMarkers.clear()

        // The map is checked for each stop; if it is null no stop is drawn, but the old markers
        // are still removed.
        stops.forEach { stop ->
            val map = map ?: return@forEach

            val options = MarkerOptions()
                .position(stop.location.toLatLng())
                .zIndex(
                    if (stop.id == selectedStopId)
                        3f
                    else
                        2f
                )
                .anchor(0.5f, 0.5f)
            options.icon(
                withContext(Dispatchers.Default) {
                    // For example, a null colour and the selected stop give the key "null-true".
                    markerIcons.getOrPut("$routeColor-${stop.id == selectedStopId}") {
                        StopCallIconLoader(this@GoogleMapRouteManager, routeColor, stop, selectedStopId.orEmpty())()
                    }
                }
            )
            options.title(stop.name)

            // addMarker may return null, in which case the stop is not tracked; otherwise the tag
            // holds the stop id.
            map.addMarker(options)?.let { marker ->
                marker.tag = stop.id
                routeMarkers.add(marker)
            }
        }
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun onInfoWindowClick(marker: Marker?) {}

    override fun onMapClick(latLng: LatLng) {}

    override fun onMarkerClick(marker: Marker) {}

    fun onPause() {}

    override fun destroy() {
        this.visibleState.value = false
        this.map = null
        this.routeMarkers.clear()
        this.stopMarkers.clear()
        this.markerIcons.clear()
        this.markerBitmaps.clear()

        // Cancelling stops any pending draws, and the earlier visibleState reset makes a later
        // showRouteStops wait for the next attach.
        scope.cancel()
    }

    fun onMarkerSelected(marker: Marker?) {}

    override fun attach(map: GoogleMap, controller: MapStateHandler, context: Context) {
        if (!scope.isActive)
            scope = CoroutineScope(Dispatchers.Main)

        this.map = map
        this.visibleState.value = true
    }

    fun onResume() {}

    fun showRoute(model: Route) {
        if (!scope.isActive)
            scope = CoroutineScope(Dispatchers.Main)

        // The two drawers run as separate coroutines on the Main scope, so polylines and stops are
        // drawn independently.
        scope.launch { RoutePolylinesDrawer(this@GoogleMapRouteManager, model.routePolylines, model.routeColor)(this) }
        scope.launch { RouteStopsDrawer(this@GoogleMapRouteManager, model.stopList, model.selectedStopId.orEmpty(), model.routeColor)(this) }
    }

    private fun showRoutePolylines(polylines: List<List<LatLng>>, routeColor: Int?) {
        scope.launch {
            mutex.withLock {
                val map = map ?: return@withLock
                polylines.forEach { points ->
                    val options = PolylineOptions().addAll(points).width(10f)
                    if (routeColor != null)
                        options.color(routeColor)
                    map.addPolyline(options)
                }
            }
        }
    }

    private fun showRouteStops(stops: List<Stop>, selectedStopId: String?, routeColor: Int?) {
        scope.launch {
            // Markers can only be added once the map is attached
            visibleState.first { it }
            mutex.withLock {
                // The lock is held for the whole batch, so a concurrent polyline draw waits until
                // every stop has been added.
                addRouteMarkers(stops, selectedStopId, routeColor)
            }
            // The route is on the map: the screen shows its content.
            visibilityEvents.onNext(true)
        }
    }

    fun onDestroy() {}

    override fun onLowMemory() {}

    override fun getInfoWindow(marker: Marker): View? = null

    override fun onMarkerDragStart(marker: Marker) {}

    override fun onCameraGesture() {}

    override fun onCameraIdle() {}
}
