/*
 * Turns place markers into Google Maps marker models and icons, and reports map and marker clicks.
 * attach stores the map and orchestrator, then launches OnMapReadyAction; displayMarkers and
 * refreshMarkers launch redraw actions on a Default-dispatcher scope that destroy cancels and
 * attach recreates. Marker changes go through execute, each on Dispatchers.Default in list order,
 * followed by a single orchestrator cluster call. Icons come from createMarkerIcon, sized by
 * resolveIconSize against three lazily read zoom thresholds and cached in bitmapCache, which
 * destroy and onLowMemory empty. Clicks are pushed to a PublishSubject that observableEvents
 * exposes.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.map.TransitMarkerFactory.MarkerSelection
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.logging.LogMessage
import app.logging.Logger2
import app.icons.IconFactory
import markerstyles.LargeScale as IconScaleNone
import markerstyles.DefaultScale as IconScaleX2
import markerstyles.PinScale as IconScaleX3
import markerstyles.SmallScale as IconScaleX6
import mapicons.IconSize
import app.iconstyle.IconStyleLarge
import mapmarker.MapClickEvent
import mapmarker.PlaceMapMarker
import mapmarker.Place as PlaceSelectedEvent
import app.ui.wiring.MapCameraHandler as MapEventHandler
import app.ui.wiring.MapStateHandler
import app.ui.wiring.StopMapper
import wiring.FeedMarker
import wiring.MapMarker
import maps.toLatLng
import app.map.marker.Add as AddMarkerChange
import app.map.marker.DisplayedMarker2
import app.map.marker.MapSupplier
import app.map.marker.RouteSource as MarkerChange
import app.map.marker.Remove as RemoveMarkerChange
import app.map.marker.Update as UpdateMarkerChange
import ui.SizeClass as IconScale
import app.alerts.ui.IconRenderer
import app.settings.AppSettingsProvider
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * Keeps markerCache keyed by displayed marker in step with the latest marker list and redraws every cached
 * marker for the current zoom. Map clicks emit MapClickEvent and marker selection emits
 * PlaceSelectedEvent on events.
 */
class GoogleMapPlaceManager(
    private val resources: IconFactory,
    @JvmField val repository: AppSettingsProvider
) : MapEventHandler {
    private var map: GoogleMap? = null
    internal var orchestrator: GoogleMapOrchestrator? = null
    /**
     * Starts at 0f, so the first refreshMarkers call at any other zoom launches a redraw.
     */
    internal var lastZoom: Float = 0f

    /**
     * Keyed by the bitmap's toString, so the same bitmap object rendered again reuses its
     * descriptor instead of creating a new one.
     */
    private val bitmapCache = LinkedHashMap<String, BitmapDescriptor>()
    // The marker each displayed place was handed to the orchestrator as.
    internal val markerCache = LinkedHashMap<DisplayedMarker2, MapMarker?>()

    /**
     * A PublishSubject delivers only to current subscribers, so clicks emitted before a
     * subscription are not replayed.
     */
    private val events: PublishSubject<Any> = PublishSubject.create()

    /**
     * Read from MapSupplier once, on first use, and cast to Float; the cast throws
     * ClassCastException if the supplied value is not a Float.
     */
    private val maximumZoom by lazy { MapSupplier(this, 0).invoke() as Float }
    private val mediumZoom by lazy { MapSupplier(this, 1).invoke() as Float }
    private val defaultMarkerZoom by lazy { MapSupplier(this, 2).invoke() as Float }

    /**
     * A var so that attach can replace it after destroy has cancelled it.
     */
    private var scope = CoroutineScope(Dispatchers.Default)

    internal val mutex = Mutex()

    /**
     * Created already completed, so awaiting it never suspends, and the complete call in attach
     * leaves it as it is.
     */
    internal val mapReady = CompletableDeferred<Unit>().apply { complete(Unit) }

    val observableEvents: PublishSubject<Any> = events

    internal fun computeAnchors(marker: PlaceMapMarker, zoom: Float): Pair<Float, Float> =
        if (marker.selected)
            /**
             * A selected marker is anchored at its bottom centre, so the tip of the icon sits on
             * the position; other markers take their offsets from IconFactory for the size that
             * resolveIconSize picks.
             */
            0.5f to 1f
        else
            resources.anchorOffsets(IconStyleLarge, resolveIconSize(marker, zoom))

    internal suspend fun drawMarkers(markers: Collection<DisplayedMarker2>, zoom: Float, context: Context) {
        DrawMarkersAction(this, markers, zoom, context).run()
    }

    /**
     * Applies the changes one after another in list order, and each suspends until its action has
     * run on Dispatchers.Default.
     */
    internal suspend fun execute(changes: List<MarkerChange>) {
        for (change in changes) {
            when (change) {
                is AddMarkerChange -> addMarker(change)
                is RemoveMarkerChange -> removeMarker(change)
                is UpdateMarkerChange -> updateMarker(change)
            }
        }
        // Clustering runs once for the whole batch; it is skipped before attach and after
        // detachMap, when orchestrator is null.
        orchestrator?.cluster()
    }

    private suspend fun addMarker(change: AddMarkerChange) {
        withContext(Dispatchers.Default) {
            AddMarkerAction(this@GoogleMapPlaceManager, change).run()
        }
    }

    private suspend fun removeMarker(change: RemoveMarkerChange) =
        withContext(Dispatchers.Default) {
            RemoveMarkerAction(this@GoogleMapPlaceManager, change).run()
        }

    private suspend fun updateMarker(change: UpdateMarkerChange) {
        withContext(Dispatchers.Default) {
            UpdateMarkerAction(this@GoogleMapPlaceManager, change).run()
        }
    }

    /**
     * Favourite markers get a rendered Saved icon whose size follows the zoom; all others get the
     * same small SearchResult selection bitmap at every zoom.
     */
    internal fun createMarkerIcon(marker: PlaceMapMarker, zoom: Float, context: Context): BitmapDescriptor {
        val bitmap: Bitmap = if (marker.favourite) {
            IconRenderer.render(
                resources,
                null,
                null,
                CompositeColor.Resource(2131100583),
                TicketlessTransitIcon.Saved,
                IconStyleLarge,
                resolveIconSize(marker, zoom),
                context
            )
        } else {
            resources.getSelectionBitmap(
                TicketlessTransitIcon.SearchResult,
                IconSize.SMALL,
                MarkerSelection.Selected
            )
        }
        // If the cache was emptied by onLowMemory, the descriptor is simply rebuilt from the
        // bitmap on the next call.
        return bitmapCache.getOrPut(bitmap.toString()) { BitmapDescriptorFactory.fromBitmap(bitmap) }
    }

    /**
     * A Remove change carries no icon or anchor, so its model gets null for both.
     */
    internal fun toMarkerModel(change: MarkerChange): MapMarker {
        val marker = change.route.mapMarker
        val position = change.route.mapMarker.location.toLatLng()
        val icon = when (change) {
            is AddMarkerChange -> change.icon
            is UpdateMarkerChange -> change.icon
            is RemoveMarkerChange -> null
            else -> null
        }
        val anchor = when (change) {
            is AddMarkerChange -> change.anchor
            is UpdateMarkerChange -> change.anchor
            is RemoveMarkerChange -> null
            else -> null
        }
        // Selected markers get z-index 9 against 7, so they draw above unselected ones.
        val zIndex = if (change.route.mapMarker.selected) 9f else 7f
        return FeedMarker(marker.itemId, position, icon, anchor, zIndex, null, change.route)
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun onInfoWindowClick(marker: Marker?) {}

    override fun onMarkerDragStart(marker: Marker) {}

    override fun onCameraGesture() {}

    override fun onCameraIdle() {}

    override fun onMapClick(latLng: LatLng) {
        events.onNext(MapClickEvent)
    }

    // The orchestrator hands every marker click here; the drawn marker carries its DisplayedMarker2 as tag.
    override fun onMarkerClick(marker: Marker) = onMarkerSelected(marker)

    fun onPause() {}

    /**
     * Only drops the references; the scope, markerCache and bitmapCache are kept until destroy.
     */
    fun detachMap() {
        orchestrator = null
        map = null
    }

    fun onMarkerSelected(marker: Marker?) {
        // Clicks on markers whose tag is null or not a DisplayedMarker2 emit nothing.
        val info = marker?.tag as? DisplayedMarker2
        if (info != null) {
            events.onNext(PlaceSelectedEvent(info.mapMarker))
        }
    }

    override fun attach(map: GoogleMap, orchestrator: MapStateHandler, context: Context) {
        if (!scope.isActive)
            // destroy cancels the scope, so a fresh one is needed before launching again.
            scope = CoroutineScope(Dispatchers.Default)

        this.map = map
        // Throws ClassCastException if the handler passed in is not a GoogleMapOrchestrator.
        this.orchestrator = orchestrator as GoogleMapOrchestrator
        mapReady.complete(Unit)

        // The zoom is read on the calling thread, before the coroutine starts.
        val zoom = StopMapper.zoom(this.map)
        scope.launch {
            OnMapReadyAction(this@GoogleMapPlaceManager, zoom, context).run()
        }
    }

    fun onResume() {}

    fun displayMarkers(markers: Collection<PlaceMapMarker>, context: Context) {
        val zoom = StopMapper.zoom(map)
        val position = map?.projection?.visibleRegion?.latLngBounds?.center

        val level = LogLevel.INFO
        if (Logger2.isEnabled(level)) {
            val elements = Thread.currentThread().stackTrace
            // Picks the fifth stack frame as the logged caller; with three frames, for example, it
            // falls back to the last one, elements[2], and with none it logs "n/a" and -1.
            val element = when {
                elements.isEmpty() -> null
                elements.size <= 4 -> elements[elements.size - 1]
                else -> elements[4]
            }
            val message = "Displaying ${markers.size} markers at zoom=$zoom"
            Logger2.log(
                LogMessage(
                    message,
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    GoogleMapPlaceManager::class.java,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }

        // The zoom and centre captured above are passed in, so the action does not read the map
        // itself.
        scope.launch {
            // Nearest markers to the visible centre are drawn first
            DisplayMarkersAction(this@GoogleMapPlaceManager, markers, position, zoom, context).run()
        }
    }

    override fun destroy() {
        // Coroutines launched before the next attach go to the cancelled scope and do not run.
        scope.cancel()
        markerCache.clear()
        bitmapCache.clear()
    }

    override fun onLowMemory() {
        bitmapCache.clear()
    }

    /**
     * Selected markers always use IconScaleNone. Otherwise a zoom below either of the first two
     * thresholds gives IconScaleX2, one below the third gives IconScaleX3, and any higher zoom
     * gives IconScaleX6.
     */
    fun resolveIconSize(marker: PlaceMapMarker, zoom: Float): IconScale =
        if (marker.selected)
            IconScaleNone
        else if (zoom < maximumZoom || zoom < mediumZoom)
            IconScaleX2
        else if (zoom < defaultMarkerZoom)
            IconScaleX3
        else
            IconScaleX6

    fun refreshMarkers(context: Context) {
        val zoom = StopMapper.zoom(map)
        val position = map?.projection?.visibleRegion?.latLngBounds?.center

        // Icons only depend on the zoom level, so redraw only when it changed
        if (lastZoom != zoom) {
            scope.launch {
                // The current scope is handed to the action so that it can launch its own work
                // there.
                RefreshMarkersAction(this@GoogleMapPlaceManager, scope, position, zoom, context).run()
            }
        }

        // Updated even when no redraw was launched; for example a second call at zoom 14 after one
        // at 14 does nothing.
        lastZoom = zoom
    }
}
