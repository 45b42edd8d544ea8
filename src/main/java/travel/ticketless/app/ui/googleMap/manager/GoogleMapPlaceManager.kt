package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.map.TransitMarkerFactory.MarkerSelection
import com.google.android.gms.maps.GoogleMap
import app.maps.events.BitmapDescriptor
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
import mapicons.IconScaleNone
import mapicons.IconScaleX2
import mapicons.IconScaleX3
import mapicons.IconScaleX6
import mapicons.IconSize
import app.iconstyle.IconStyleLarge
import mapmarker.MapClickEvent
import mapmarker.PlaceMapMarker
import mapmarker.PlaceSelectedEvent
import app.ui.wiring.MapCameraHandler as MapEventHandler
import mapsupport.MapMarker
import mapsupport.toLatLng
import mapsupport.zoomOf
import app.map.marker.AddMarkerChange
import app.map.marker.DisplayedMarker2
import markerchange.MarkerChange
import app.map.marker.RemoveMarkerChange
import app.map.marker.UpdateMarkerChange
import markerstyle.IconScale
import markerstyle.createColoredMarkerBitmap
import app.settings.AppSettingsProvider
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * Keeps markerCache keyed by item id in step with the latest marker list and redraws every cached
 * marker for the current zoom. Map clicks emit MapClickEvent and marker selection emits
 * PlaceSelectedEvent on events.
 */
class GoogleMapPlaceManager(
    private val resources: IconFactory,
    private val repository: AppSettingsProvider
) : MapEventHandler {
    private var map: GoogleMap? = null
    private var orchestrator: GoogleMapOrchestrator? = null
    internal var lastZoom: Float = 0f

    private val bitmapCache = LinkedHashMap<String, BitmapDescriptor>()
    internal val markerCache = LinkedHashMap<String, MapMarker>()

    private val events: PublishSubject<Any> = PublishSubject.create()

    /**
     * Settings are read on first use and then stay fixed for this instance.
     */
    private val maximumZoom by lazy { repository.maximumAutoZoomMarkerStyleZoom }
    private val mediumZoom by lazy { repository.mediumAutoZoomMarkerStyleZoom }
    private val defaultMarkerZoom by lazy { repository.defaultMarkerZoom }

    private var scope = CoroutineScope(Dispatchers.Default)

    internal val mutex = Mutex()

    internal val mapReady = CompletableDeferred<Unit>().apply { complete(Unit) }

    val observableEvents: PublishSubject<Any> = events

    /**
     * A selected marker is anchored at bottom centre (0.5, 1). Other markers take their anchor
     * from the large style at the scale chosen for this zoom.
     */
    internal fun computeAnchors(marker: PlaceMapMarker, zoom: Float): Pair<Float, Float> =
        if (marker.isSelected)
            0.5f to 1f
        else
            resources.resolveStyle(IconStyleLarge, resolveIconSize(marker, zoom))

    internal suspend fun drawMarkers(markers: Collection<DisplayedMarker2>, zoom: Float, context: Context) {
        withContext(Dispatchers.Default) {
            mapReady.await()
            // The mutex serialises redraws launched from displayMarkers, refreshMarkers and
            // onMapReady, so one diff and its cache writes finish before the next begins.
            mutex.withLock {
                // A set makes the removal scan below a constant-time lookup per cached entry.
                val ids = markers.map { it.mapMarker.itemId }.toSet()
                val changes = ArrayList<MarkerChange>()

                // Markers that are no longer shown
                markerCache.filterKeys { it !in ids }.values.forEach { cached ->
                    (cached.info as? DisplayedMarker2)?.let { info -> changes.add(RemoveMarkerChange(info)) }
                }

                // Every incoming marker yields a change, even if it is unchanged, so icons and
                // anchors are recomputed for the new zoom. It is an update if already cached,
                // otherwise an add.
                markers.forEach { marker ->
                    val anchor = computeAnchors(marker.mapMarker, zoom)
                    val icon = createMarkerIcon(marker.mapMarker, zoom, context)
                    changes.add(
                        if (markerCache.containsKey(marker.mapMarker.itemId))
                            UpdateMarkerChange(marker, icon, anchor)
                        else
                            AddMarkerChange(marker, icon, anchor)
                    )
                }

                // Changes run in list order, so removals come before adds and updates. The
                // orchestrator is refreshed once after all of them.
                execute(changes)
            }
        }
    }

    internal suspend fun execute(changes: ArrayList<MarkerChange>) {
        for (change in changes) {
            when (change) {
                is AddMarkerChange -> addMarker(change)
                is RemoveMarkerChange -> removeMarker(change)
                is UpdateMarkerChange -> updateMarker(change)
            }
        }
        // After detachMap the orchestrator is null, so the cache is updated but nothing is
        // refreshed.
        orchestrator?.refreshMarkers()
    }

    private suspend fun addMarker(change: AddMarkerChange) {
        withContext(Dispatchers.Default) {
            markerCache[change.info.mapMarker.itemId] = toMarkerModel(change)
        }
    }

    private suspend fun removeMarker(change: RemoveMarkerChange) =
        withContext(Dispatchers.Default) {
            markerCache.remove(change.info.mapMarker.itemId)
        }

    private suspend fun updateMarker(change: UpdateMarkerChange) {
        withContext(Dispatchers.Default) {
            markerCache[change.info.mapMarker.itemId] = toMarkerModel(change)
        }
    }

    internal fun createMarkerIcon(marker: PlaceMapMarker, zoom: Float, context: Context): BitmapDescriptor {
        val bitmap: Bitmap = if (marker.isSaved) {
            createColoredMarkerBitmap(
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
        // Descriptors are cached under the bitmap's string form, so a repeated key reuses the
        // existing descriptor.
        return bitmapCache.getOrPut(bitmap.toString()) { BitmapDescriptorFactory.fromBitmap(bitmap) }
    }

    internal fun toMarkerModel(change: MarkerChange): MapMarker {
        val marker = change.info.mapMarker
        val position = change.info.mapMarker.location.toLatLng()
        val icon = when (change) {
            is AddMarkerChange -> change.icon
            is UpdateMarkerChange -> change.icon
            is RemoveMarkerChange -> null
        }
        val anchor = when (change) {
            is AddMarkerChange -> change.anchor
            is UpdateMarkerChange -> change.anchor
            is RemoveMarkerChange -> null
        }
        // Selected markers draw above unselected ones.
        val zIndex = if (change.info.mapMarker.isSelected) 9f else 7f
        return MapMarker(marker.itemId, position, icon, anchor, zIndex, null, change.info)
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun onInfoWindowClick(marker: Marker) {}

    override fun onMapClick(latLng: LatLng) {
        events.onNext(MapClickEvent)
    }

    override fun onMarkerClick(marker: Marker) {}

    override fun onPause() {}

    /**
     * The marker cache survives detaching so onMapReady can redraw it.
     */
    override fun detachMap() {
        orchestrator = null
        map = null
    }

    override fun onMarkerSelected(marker: MapMarker?) {
        val info = marker?.info as? DisplayedMarker2
        if (info != null) {
            events.onNext(PlaceSelectedEvent(info.mapMarker))
        }
    }

    override fun onMapReady(map: GoogleMap, orchestrator: GoogleMapOrchestrator, context: Context) {
        // Recreates the scope after onDestroy has cancelled it, so launches work again after
        // reattaching.
        if (!scope.isActive)
            scope = CoroutineScope(Dispatchers.Default)

        this.map = map
        this.orchestrator = orchestrator
        mapReady.complete(Unit)

        // Redraws whatever was cached while no map was attached, at the new map's zoom.
        val zoom = this.map.zoomOf
        scope.launch {
            drawMarkers(markerCache.values.mapNotNull { it.info as? DisplayedMarker2 }, zoom, context)
        }
    }

    override fun onResume() {}

    fun displayMarkers(markers: Collection<DisplayedMarker2>, context: Context) {
        // Zoom and centre are captured before launching, so the coroutine works on these
        // snapshots.
        val zoom = map.zoomOf
        val position = map?.projection?.visibleRegion?.latLngBounds?.center

        val level = LogLevel.INFO
        if (Logger2.isEnabled(level)) {
            val elements = Thread.currentThread().stackTrace
            // Frame 4 is reported as the log site. A shorter trace uses its last frame, and an
            // empty one logs "n/a" and -1.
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

        scope.launch {
            // Nearest markers to the visible centre are drawn first
            val ordered = if (position == null) markers else markers.sortedBy { marker ->
                val latLng = marker.mapMarker.location.toLatLng()
                // This is a plain distance in degrees with no longitude scaling, used only for
                // ordering. A marker 0.3 off in latitude and 0.4 off in longitude scores 0.5.
                Math.hypot(latLng.latitude - position.latitude, latLng.longitude - position.longitude)
            }
            drawMarkers(ordered, zoom, context)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        markerCache.clear()
        bitmapCache.clear()
    }

    override fun onLowMemory() {
        // Only descriptors are dropped. Cached markers stay, and their icons are rebuilt on the
        // next draw.
        bitmapCache.clear()
    }

    /**
     * Unselected markers scale up as zoom rises, from X2 to X3 to X6 at or above
     * defaultMarkerZoom. Selected markers are never scaled.
     */
    fun resolveIconSize(marker: PlaceMapMarker, zoom: Float): IconScale =
        if (marker.isSelected)
            IconScaleNone
        else if (zoom < maximumZoom || zoom < mediumZoom)
            IconScaleX2
        else if (zoom < defaultMarkerZoom)
            IconScaleX3
        else
            IconScaleX6

    fun refreshMarkers(context: Context) {
        val zoom = map.zoomOf
        val position = map?.projection?.visibleRegion?.latLngBounds?.center

        // Icons only depend on the zoom level, so redraw only when it changed
        if (lastZoom != zoom) {
            scope.launch {
                val cached = markerCache.values.mapNotNull { it.info as? DisplayedMarker2 }
                val ordered = if (position == null) cached else cached.sortedBy { marker ->
                    val latLng = marker.mapMarker.location.toLatLng()
                    Math.hypot(latLng.latitude - position.latitude, latLng.longitude - position.longitude)
                }
                drawMarkers(ordered, zoom, context)
            }
        }

        // lastZoom is updated even without a redraw. Because it starts at 0f, the first call at
        // any non-zero zoom redraws.
        lastZoom = zoom
    }
}
