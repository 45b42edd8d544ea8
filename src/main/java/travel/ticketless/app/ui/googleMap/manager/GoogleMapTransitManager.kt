package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.maps.model.LatLng
import iconkit.IconFactory
import iconkit.IconScaleLarge
import iconkit.IconScaleMedium
import iconkit.IconScaleMinimal
import iconkit.IconScaleSmall
import app.iconstyle.IconStyleLarge
import app.iconstyle.IconStyleMedium
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.util2.BitmapDescriptorBridge
import app.util2.IconColors
import app.util2.TransitStopIcons
import mapmarker.MapClickEvent
import mapmarker.Transit
import mapmarker.TransitMapMarker
import app.maps.events.BitmapDescriptor
import mapmodel.Marker
import mapsdk.GoogleMapWrapper
import app.ui.wiring.MapCallbacks
import mapview.MapMarker
import app.ui.wiring.StopMapper
import app.alerts.ui.IconRenderer
import markericons.IconScale
import app.map.marker.DisplayedMarker
import app.map.marker.ItemSource
import app.map.marker.MarkerAddWithAnchor
import app.map.marker.MarkerRemove
import app.map.marker.MarkerUpdateWithAnchor
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

class GoogleMapTransitManager(
    internal val iconProvider: IconFactory,
    @JvmField val transitRepository: AppSettingsProvider,
) : MapCallbacks {

    companion object {
        private const val SELECTED_ZINDEX = 8f
        private const val DEFAULT_ZINDEX = 6f
        private const val FAVOURITE_ZINDEX_OFFSET = 1f
        private const val REGION_ZINDEX_OFFSET = -2f
    }

    private var googleMap: GoogleMapWrapper? = null
    internal var mapController: GoogleMapOrchestrator? = null
    internal var lastZoom: Float = 0f

    /**
     * These settings are read on first use and then kept for the manager's lifetime.
     */
    private val zoomMinThreshold by lazy { transitRepository.iconZoomMinimumThreshold() }
    private val zoomLowThreshold by lazy { transitRepository.iconZoomLowThreshold() }
    private val zoomHighThreshold by lazy { transitRepository.iconZoomHighThreshold() }

    private val showLabels       by lazy { transitRepository.mapShowLabels() }
    private val showBadges       by lazy { transitRepository.mapShowBadges() }
    private val bitmapCache      = LinkedHashMap<String, BitmapDescriptor>()
    internal val markerStates     = LinkedHashMap<String, ItemSource>()

    private val eventSubject     = PublishSubject.create<Any>()
    val events: PublishSubject<Any> = eventSubject

    override fun onMapReady(map: GoogleMapWrapper, controller: GoogleMapOrchestrator, context: Context) {
        // onDestroy cancels the scope, so a reattached map needs a fresh one before launching.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
        }

        this.googleMap = map
        this.mapController = controller

        val initialZoom = StopMapper.zoom(map)
        // A CompletableDeferred completes only once, so later onMapReady calls leave it completed
        // and only redraw the stored markers.
        mapReady.complete(Unit)

        scope.launch {
            val snapshot = mutex.withLock {
                markerStates.values.map { it.source.mapMarker }
            }
            drawMarkers(snapshot, initialZoom, context)
        }
    }

    override fun onMapDetached() {
        this.mapController = null
        this.googleMap = null
    }

    override fun onCameraIdle() {
        // no-op
    }

    override fun onCameraMoveStarted() {
        // no-op
    }

    override fun onLowMemory() {
        // Cached descriptors are rebuilt on the next draw.
        bitmapCache.clear()
    }

    override fun onDestroy() {
        scope.cancel()
        // Every state becomes MarkerRemove, so the next drawMarkers after onMapReady re-adds each
        // stop instead of updating a marker the new map never had.
        markerStates.replaceAll { _, v -> MarkerRemove(v.source) }
        bitmapCache.clear()
    }

    override fun onInfoWindowClick(marker: Marker) {
        // no-op
    }

    override fun onMapClick(latLng: LatLng) {
        eventSubject.onNext(MapClickEvent)
    }

    override fun onInfoWindowClose(marker: Marker) {
        // no-op
    }

    override fun onMarkerClick(marker: MapMarker?) {
        (marker?.data as? DisplayedMarker)?.let {
            eventSubject.onNext(Transit(it.mapMarker))
        }
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    private var scope = CoroutineScope(Dispatchers.Main)
    private val mapReady = CompletableDeferred<Unit>()
    internal val mutex = Mutex()

    fun refreshMarkers(context: Context) {
        val zoom = StopMapper.zoom(googleMap)
        val region = googleMap?.projection()?.visibleRegion()?.latLngBounds?.center
        // The redraw runs only when zoom changed since the last call. lastZoom is still recorded
        // every time.
        if (lastZoom != zoom) {
            scope.launch {
                val snapshot = mutex.withLock {
                    markerStates.values.map { it.source.mapMarker }
                }
                drawMarkers(nearestFirst(snapshot, region), zoom, context)
            }
        }
        lastZoom = zoom
    }

    /** The same as [displayMarkers], under the name the route information map calls. */
    @Suppress("UNCHECKED_CAST")
    fun showMarkers(markers: Collection<*>, context: Context) =
        displayMarkers(markers as Collection<TransitMapMarker>, context)

    fun displayMarkers(markers: Collection<TransitMapMarker>, context: Context) {
        val zoom = StopMapper.zoom(googleMap)
        val region = googleMap?.projection()?.visibleRegion()?.latLngBounds?.center

        scope.launch {
            // Markers passed in before the map exists wait here and are drawn once onMapReady
            // runs.
            mapReady.await()
            drawMarkers(nearestFirst(markers, region), zoom, context)
        }
    }

    // Markers closest to the visible centre come first, so they are drawn first.
    private fun nearestFirst(markers: Collection<TransitMapMarker>, center: LatLng?): List<TransitMapMarker> {
        // Without a visible centre, the input order is kept.
        if (center == null) return markers.toList()
        return markers.sortedBy { marker ->
            val position = StopMapper.toLatLng(marker.location)
            val dLat = position.latitude - center.latitude
            val dLng = position.longitude - center.longitude
            // This is squared distance in degrees. It is enough for ordering, so no square root is
            // taken. For example, dLat 0.01 and dLng 0.02 give 0.0005.
            dLat * dLat + dLng * dLng
        }
    }

    private suspend fun drawMarkers(markers: Collection<TransitMapMarker>, zoom: Float, context: Context) =
        withContext(Dispatchers.Main) {
            // The state map is read and written only under the lock. The map calls in execute run
            // after it is released.
            val actions = mutex.withLock {
                val ids = markers.map { it.itemId }.toSet()
                val removals = markerStates.values
                    .filter { it.source.mapMarker.itemId !in ids }
                    .map { MarkerRemove(it.source) }
                // Dropping removed ids means a stop that comes back later is added again, not
                // updated.
                removals.forEach { markerStates.remove(it.source.mapMarker.itemId) }

                val changes: List<ItemSource> = markers.map { marker ->
                    val source = DisplayedMarker(marker)
                    val icon = createMarkerIcon(marker, zoom, context)
                    when (markerStates[marker.itemId]) {
                        // MarkerRemove counts as absent, so a stop removed by onDestroy is added
                        // back.
                        null, is MarkerRemove -> MarkerAddWithAnchor(source, icon)
                        else -> MarkerUpdateWithAnchor(source, icon)
                    }
                }
                changes.forEach { markerStates[it.source.mapMarker.itemId] = it }

                // Removals come before adds and updates, so outgoing markers leave the map first.
                ArrayList<ItemSource>(removals + changes)
            }
            execute(actions)
        }

    internal suspend fun execute(list: ArrayList<ItemSource>) {
        for (marker in list) {
            when (marker) {
                is MarkerAddWithAnchor    -> addMarker(marker)
                is MarkerRemove           -> removeMarker(marker)
                is MarkerUpdateWithAnchor -> updateMarker(marker)
            }
        }

        // Clustering runs once, after the whole batch is applied.
        mapController?.cluster()
    }

    private suspend fun addMarker(marker: MarkerAddWithAnchor) {
        withContext(Dispatchers.Main) {
            googleMap?.addMarker(buildMarkerOptions(marker))
        }
    }

    private suspend fun removeMarker(marker: MarkerRemove) {
        withContext(Dispatchers.Main) {
            googleMap?.removeMarker(marker.source.mapMarker.itemId)
        }
    }

    private suspend fun updateMarker(marker: MarkerUpdateWithAnchor) {
        withContext(Dispatchers.Main) {
            googleMap?.updateMarker(buildMarkerOptions(marker))
        }
    }

    internal fun createMarkerIcon(item: TransitMapMarker, zoom: Float, context: Context): BitmapDescriptor {
        val icon: Bitmap = when (item.favourite) {
            true -> {
                IconRenderer.renderIcon(
                    iconProvider,
                    null,
                    null,
                    CompositeColor.Resource(R.color.favourite),
                    TicketlessTransitIcon.Saved,
                    TransitStopIcons.getDensityStyle(item.icon?.density),
                    resolveIconScale(item, zoom),
                    context,
                )
            }
            false -> {
                val label         = item.icon?.label
                // This is at most three characters, and null when labels are off.
                val showItemLabel = item.indicator?.takeIf { showLabels }?.take(3)
                iconProvider.getMarkerBitmap(
                    label,
                    showItemLabel,
                    item.icon?.let { IconColors.compositeColor(it) } ?: CompositeColor.Resource(R.color.primary),
                    TransitStopIcons.transitIcon(item.stopType),
                    TransitStopIcons.getDensityStyle(item.icon?.density),
                    resolveIconScale(item, zoom),
                    item.bearing.takeIf { showBadges },
                    context,
                )
            }
        }

        // Descriptors are reused for bitmaps with the same string form, so repeated draws skip
        // conversion.
        return bitmapCache.getOrPut(icon.toString()) {
            BitmapDescriptorBridge.fromBitmap(icon)
        }
    }

    fun resolveIconScale(item: TransitMapMarker, zoom: Float): IconScale {
        return when {
            // Selection overrides zoom, so a selected stop is always large.
            item.selected -> IconScaleLarge
            // Any zoom under either the minimum or the low threshold gives the minimal icon.
            zoom < zoomMinThreshold || zoom < zoomLowThreshold -> IconScaleMinimal
            zoom < zoomHighThreshold -> IconScaleSmall
            else -> IconScaleMedium
        }
    }

    internal fun buildMarkerOptions(marker: ItemSource): MapMarker {
        // A removal carries no icon or anchor, so both are null.
        val (bitmap, anchor) = when (marker) {
            is MarkerUpdateWithAnchor -> marker.icon              to marker.anchor
            is MarkerAddWithAnchor    -> marker.icon              to marker.anchor
            is MarkerRemove           -> null                     to null
        }

        return MapMarker(
            id = marker.source.mapMarker.itemId,
            position = marker.source.mapMarker.location.let(StopMapper::toLatLng),
            icon = bitmap,
            anchor = anchor,
            zIndex = when {
                marker.source.mapMarker.selected -> SELECTED_ZINDEX
                else -> marker.source.mapMarker.let { mapMarker ->
                    when (mapMarker.favourite) {
                        true -> DEFAULT_ZINDEX + FAVOURITE_ZINDEX_OFFSET
                        else -> DEFAULT_ZINDEX
                    } + when (TransitStopIcons.getDensityStyle(mapMarker.icon?.density)) {
                        IconStyleLarge  -> 0f
                        IconStyleMedium -> REGION_ZINDEX_OFFSET
                    }
                }
            },
            tag = "transit_${marker.source.mapMarker.stopType}".takeIf { !marker.source.mapMarker.selected },
            data = marker.source,
        )
    }
}
