/*
 * Keeps vehicle markers on a Google map in step with incoming vehicle lists and turns marker and
 * map taps into events. displayVehicles hands each list to the reconcileVehicles extension on a
 * background coroutine scope, and execute applies the resulting add, update and remove steps on
 * the main thread before playing all update animations as one set. attach must run before markers
 * can be drawn, since it stores the map and recreates the scope that destroy cancels. Rendered
 * icons are cached by their visual properties and dropped on destroy or low memory, and taps are
 * published through eventSubject.
 */
package travel.ticketless.app.ui.googleMap.manager

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.util2.ClockAndCurveUtils
import app.ui.wiring.MapInteractionHandler as MapEventListener
import app.map.MapState
import app.alerts.ui.IconRenderer2
import app.map.marker.MapMarkerAdd
import app.map.marker.MapMarkerRemove
import app.map.marker.MapMarkerUpdate
import app.map.marker.MarkerBase
import app.ui.transitions.RouteMarkerView
import app.settings.AppSettingsProvider
import app.icons.IconTheme
import mapmarker.MapClickEvent
import mapmarker.Vehicle
import mapmarker.VehicleMarker
import co.zenbevo.android.lib.dvd.model.VehicleDisplayType
import co.zenbevo.android.lib.logging.logi
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import app.map.marker.MapManagerSupplier
import app.ui.wiring.MapStateHandler
import io.reactivex.rxjava3.subjects.PublishSubject
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import java.time.Clock
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import travel.ticketless.app.ui.icons.TicketlessTransitIcon
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.displayVehicles as reconcileVehicles

class GoogleMapVehicleManager(
    private val vehicleRepository: IconTheme,
    @JvmField internal val markerIconCache: AppSettingsProvider,
    @JvmField internal val context: Context,
    internal val clock: Clock,
) : MapEventListener {

    /**
     * Set by attach and cleared by destroy; null means no map is attached.
     */
    internal var mapHost: GoogleMap? = null
    /**
     * The batch currently playing; execute cancels it before starting the next, so a new batch
     * never competes with unfinished movements.
     */
    internal var animatorSet: AnimatorSet? = null
    internal var selectedRouteId: String? = null
    internal var selectedMarkerId: String? = null
    /**
     * When true, computeMarkerAlpha keeps every marker at full selection brightness, whatever the
     * marker's own flag says.
     */
    internal var selected = false
    internal var active = true
    /** Whether vehicle positions are drawn at all (the client's showVehiclePositions); when off, updates are dropped. */
    var showVehicles = true

    private val markerViewLazy = lazy {
        MapManagerSupplier(this, 0).invoke() as RouteMarkerView
    }

    internal val pendingMarkers = mutableMapOf<VehicleMarker, Marker>()
    /**
     * Emits Vehicle on info window taps and MapClickEvent on map or marker taps; eventSubject is
     * this same instance, exposed to subscribers.
     */
    private val clickEvents = PublishSubject.create<Any>()
    val eventSubject: PublishSubject<Any> = clickEvents

    private val iconCache = mutableMapOf<String, BitmapDescriptor>()

    /**
     * 0.2 × 350 = 70, so positions older than 70 ms count as stale in computeMarkerAlpha.
     */
    internal val animationDurationLazy = lazy {
        val factor = .2f
        (factor * 350L).toLong()
    }

    /**
     * Completed by the first attach; later completions have no effect, since a CompletableDeferred
     * completes only once.
     */
    internal val eventChannel = CompletableDeferred<Unit>()
    private var job = CoroutineScope(Dispatchers.Default)
    internal val mutex = Mutex()

    override fun attach(
        googleMap: GoogleMap,
        vehicleBox: MapStateHandler,
        context: Context
    ) {
        // destroy cancels the scope, and a cancelled scope launches nothing, so attaching again
        // after destroy needs a fresh one.
        if (!job.isActive) {
            job = CoroutineScope(Dispatchers.Default)
        }

        mapHost = googleMap
        eventChannel.complete(Unit)
    }

    override fun destroy() {
        job.cancel()

        pendingMarkers.clear()
        iconCache.clear()
        mapHost = null
    }

    fun pause() {
        active = false
    }

    fun resume() {}

    fun onMapStateChanged(state: MapState) {}

    fun displayVehicles(vehicles: Collection<VehicleMarker>, context: Context) {
        logi {
            "Received ${vehicles.size} vehicle markers"
        }
        // Lists arriving while vehicles are hidden are dropped, not queued, so markers stay as
        // they were until a list arrives after showVehicles is true again.
        if (!showVehicles) return

        // Reconciliation runs off the main thread, on the scope created here or in attach.
        job.launch {
            reconcileVehicles(vehicles, context)
        }
    }

    /**
     * Only updateMarker yields animators; adds and removes take effect at once during the first
     * main-thread pass.
     */
    internal suspend fun execute(update: List<MarkerBase>) {
        val transactionList = mutableListOf<Animator>()

        // The split steps (addMarker, updateMarker, removeMarker) touch map markers: main thread.
        withContext(Dispatchers.Main) { update.forEach {
            when (it) {
                is MapMarkerUpdate -> {
                    updateMarker(it)?.let { animator -> transactionList.add(animator) }
                }
                is MapMarkerAdd -> {
                    addMarker(it)
                }
                is MapMarkerRemove -> {
                    removeMarker(it)
                }
            }
        } }

        withContext(Dispatchers.Main) {
            animatorSet?.cancel()
        }

        // All marker movements of one batch run together
        AnimatorSet().apply {
            // The set's duration overrides each child's own, so every movement in a batch lasts
            // 2000 ms.
            duration = 2000
            playTogether(transactionList)
            animatorSet = this
            withContext(Dispatchers.Main) { start() }
        }
    }

    /**
     * One shared view is refilled for each marker; markers whose tag is not a VehicleMarker get
     * the map's default contents.
     */
    override fun getInfoContents(marker: Marker): View? {
        val marker = marker.tag as? VehicleMarker ?: return null

        with(markerViewLazy.value) {
            setMarker(marker)
            return this
        }
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun onMarkerClick(marker: Marker) {
        // A marker tap is reported as a map tap, so subscribers see MapClickEvent rather than the
        // vehicle; only an info window tap emits Vehicle.
        onMapClick(marker.position)
    }

    override fun onInfoWindowClick(marker: Marker?) {
        (marker?.tag as? VehicleMarker)?.let {
            clickEvents.onNext(Vehicle(it))
        }
    }

    override fun onMapClick(latLng: LatLng) {
        clickEvents.onNext(MapClickEvent)
    }

    override fun onMarkerDragStart(marker: Marker) {}

    override fun onCameraGesture() {}

    override fun onCameraIdle() {}

    // Stale positions and markers that are explicitly not selected are dimmed
    internal fun computeMarkerAlpha(marker: VehicleMarker): Float {
        var alphaMultiplier = 1f
        // Example: with the 70 ms window, a marker stamped 100 ms ago gets 0.5 here.
        alphaMultiplier *= if (marker.timestamp.plus(animationDurationLazy.value, ChronoUnit.MILLIS).isBefore(ClockAndCurveUtils.now(clock))) .5f else 1f
        // A null or true selected flag keeps full alpha; false halves it unless the manager's
        // selected is set, so a stale, deselected marker ends at 0.25.
        alphaMultiplier *= if (marker.selected?.let { it == true } ?: run { true } || selected ) 1f else .5f
        return alphaMultiplier
    }

    internal fun computeIconAnchor(marker: VehicleMarker): Pair<Float, Float> {
        return with(marker) {
            // With a route label drawn, the anchor x is 0.82 for bearings up to 180 and 0.18
            // otherwise, a null bearing included; without the label the icon is centred at 0.5.
            if (showRouteOnMarker && route != null) {
                if (bearing?.let { it <= 180.0 } == true) {
                    Pair(0.82f, 0.5f)
                } else {
                    Pair(.18f, 0.5f)
                }
            } else null
        } ?: Pair(0.5f, 0.5f)
    }

    /**
     * Same horizontal choice as computeIconAnchor but with y 0, so the info window sits at the
     * icon's top edge.
     */
    internal fun computeInfoAnchor(marker: VehicleMarker): Pair<Float, Float> {
        return with(marker) {
            if (showRouteOnMarker && route != null) {
                if (bearing?.let { it <= 180.0 } == true) {
                    Pair(0.82f, 0.0f)
                } else {
                    Pair(.18f, 0.0f)
                }
            } else null
        } ?: Pair(0.5f, 0.0f)
    }

    internal fun getVehicleIcon(marker: VehicleMarker, context: Context): BitmapDescriptor {
        // Any vehicles sharing type, colour, bearing, route and label flag reuse one rendered icon.
        val vehicleIconKey =
            "${marker.vehicleType}"+
                "-${marker.routeColor}"+
                "-${marker.bearing}"+
                "-${marker.route}"+
                "-${marker.showRouteOnMarker}"

        // On a miss the icon is rendered once and stored; a hit skips rendering entirely.
        return iconCache[vehicleIconKey]
            ?: run {
                // Every type other than Tram is drawn with the bus icon.
                val transitIcon = when (marker.vehicleType) {
                        VehicleDisplayType.Tram ->
                            TicketlessTransitIcon.Tram
                        else ->
                            TicketlessTransitIcon.Bus
                    }
                val routeName =
                    if (marker.showRouteOnMarker) {
                        // Only the first four characters of the route are drawn, e.g. "1234X"
                        // becomes "1234"; a null route draws no label.
                        marker.route?.take(4)
                    } else {
                        null
                    }

                val iconFoundOrCached = IconRenderer2.render(vehicleRepository, transitIcon, marker.routeColor, marker.bearing, routeName, context, 16)
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconFoundOrCached)
                val cachedIcon = bitmapDescriptor

                iconCache[vehicleIconKey] = cachedIcon
                cachedIcon
            }
    }

    fun onDestroy() {}

    override fun onLowMemory() {
        // Drops rendered icons; later calls to getVehicleIcon render them again on demand.
        iconCache.clear()
    }

    companion object
}
