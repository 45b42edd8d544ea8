/*
 * Draws transit stops as markers on a Google Map and reports clicks on them. attach stores the map
 * and controller, completes mapReady and starts the first draw. Calls to displayMarkers that come
 * earlier wait on mapReady before drawing. Add, remove and update operations are applied in order
 * on the main thread through execute, and the controller clusters once after each batch. Each
 * stop's icon is scaled from the zoom thresholds and cached as a descriptor. Map and marker clicks
 * go out on events.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.maps.model.LatLng
import app.icons.IconFactory
import markerstyles.LargeScale as IconScaleLarge
import markerstyles.PinScale as IconScaleMedium
import markerstyles.DefaultScale as IconScaleMinimal
import markerstyles.SmallScale as IconScaleSmall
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.util2.compositeColorsOf
import app.util2.TransitStopIcons
import mapmarker.MapClickEvent
import mapmarker.Transit
import mapmarker.TransitMapMarker
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import app.ui.wiring.MapCallbacks
import app.ui.wiring.MapStateHandler
import wiring.FeedMarker
import wiring.MapMarker
import app.ui.wiring.StopMapper
import app.alerts.ui.IconRenderer
import ui.SizeClass as IconScale
import app.map.marker.DisplayedMarker
import app.map.marker.Asset as ItemSource
import app.map.marker.TicketSupplier
import app.map.marker.MarkerAddWithAnchor
import app.map.marker.MarkerRemove
import app.map.marker.MarkerUpdateWithAnchor
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.logging.logi
import travel.ticketless.app.R
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

class GoogleMapTransitManager(
    internal val iconProvider: IconFactory,
    @JvmField val transitRepository: AppSettingsProvider,
) : MapCallbacks {

    companion object {
        /**
         * Z-order example: selected is always 8. Favourite with large density is 7, favourite with
         * medium density 5. Plain with large density is 6, plain with medium density 4. A selected
         * stop therefore stays above every other stop.
         */
        private const val SELECTED_ZINDEX = 8f
        private const val DEFAULT_ZINDEX = 6f
        private const val FAVOURITE_ZINDEX_OFFSET = 1f
        private const val REGION_ZINDEX_OFFSET = -2f
    }

    private var googleMap: GoogleMap? = null
    internal var mapController: GoogleMapOrchestrator? = null
    internal var lastZoom: Float = 0f

    /**
     * Each threshold and flag is read once, on first use, and cast. A supplied value of another
     * type throws ClassCastException at that first read.
     */
    private val zoomMinThreshold by lazy { TicketSupplier(this, 0).invoke() as Float }
    private val zoomLowThreshold by lazy { TicketSupplier(this, 1).invoke() as Float }
    private val zoomHighThreshold by lazy { TicketSupplier(this, 2).invoke() as Float }

    private val showLabels       by lazy { TicketSupplier(this, 3).invoke() as Boolean }
    private val showBadges       by lazy { TicketSupplier(this, 4).invoke() as Boolean }
    /**
     * Keyed by the rendered bitmap's toString. Emptied on low memory and on destroy.
     */
    private val bitmapCache      = LinkedHashMap<String, BitmapDescriptor>()
    // The marker each displayed stop was handed to the controller as; null once the map is gone.
    internal val markerStates     = LinkedHashMap<DisplayedMarker, MapMarker?>()

    /**
     * The subject emits MapClickEvent for map taps and Transit for stop taps. Subscribers only get
     * events emitted after they subscribe.
     */
    private val eventSubject     = PublishSubject.create<Any>()
    val events: PublishSubject<Any> = eventSubject

    /**
     * The scope is rebuilt here only if destroy cancelled it. mapReady is a one-shot deferred, so
     * after the first attach, later displayMarkers calls no longer wait. The controller cast
     * throws if it is not a GoogleMapOrchestrator.
     */
    override fun attach(map: GoogleMap, controller: MapStateHandler, context: Context) {
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
        }

        this.googleMap = map
        this.mapController = controller as GoogleMapOrchestrator

        // The zoom is read before launching, so the first draw uses the camera state at attach
        // time.
        val initialZoom = StopMapper.zoom(map)
        mapReady.complete(Unit)

        scope.launch {
            displayInitialMarkers(initialZoom, context)
        }
    }

    /**
     * After this, execute still runs its operations but skips clustering, because mapController is
     * null.
     */
    fun onMapDetached() {
        this.mapController = null
        this.googleMap = null
    }

    override fun onCameraIdle() {
        // no-op
    }

    override fun onCameraGesture() {
        // no-op
    }

    override fun onLowMemory() {
        bitmapCache.clear()
    }

    override fun destroy() {
        // Cancelling the scope stops any draw still running. attach has to replace the scope
        // before new launches can run.
        scope.cancel()
        // Every state becomes null, so the next drawMarkers after attach re-adds each
        // stop instead of updating a marker the new map never had.
        markerStates.replaceAll { _, _ -> null }
        bitmapCache.clear()
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // no-op
    }

    override fun onMapClick(latLng: LatLng) {
        eventSubject.onNext(MapClickEvent)
    }

    fun onInfoWindowClose(marker: Marker) {
        // no-op
    }

    override fun onMarkerClick(marker: Marker) {
        (marker.tag as? DisplayedMarker)?.let {
            eventSubject.onNext(Transit(it.mapMarker))
        }
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? = null

    override fun onMarkerDragStart(marker: Marker) {}

    internal fun log(message: String) = logi { message }

    private var scope = CoroutineScope(Dispatchers.Main)
    internal val mapReady = CompletableDeferred<Unit>()
    internal val mutex = Mutex()

    /**
     * A redraw is launched only when the zoom differs from the last recorded one. lastZoom is set
     * right away, so repeated calls at one zoom do nothing. Because lastZoom starts at 0, a first
     * call at zoom 0 is also skipped.
     */
    fun refreshMarkers(context: Context) {
        val zoom = StopMapper.zoom(googleMap)
        val region = googleMap?.projection?.visibleRegion?.latLngBounds?.center
        if (lastZoom != zoom) {
            scope.launch {
                refreshMarkers(region, zoom, context)
            }
        }
        lastZoom = zoom
    }

    /** The same as [displayMarkers], under the name the route information map calls. */
    @Suppress("UNCHECKED_CAST")
    fun showMarkers(markers: Collection<*>, context: Context) =
        displayMarkers(markers as Collection<TransitMapMarker>, context)

    /**
     * Zoom and visible-region centre are captured now, before the wait. Markers queued before
     * attach are therefore drawn with the camera values from this call.
     */
    fun displayMarkers(markers: Collection<TransitMapMarker>, context: Context) {
        val zoom = StopMapper.zoom(googleMap)
        val region = googleMap?.projection?.visibleRegion?.latLngBounds?.center

        scope.launch {
            // Markers passed in before the map exists wait here and are drawn once attach
            // runs.
            mapReady.await()
            displayMarkers(markers, region, zoom, context)
        }
    }

    /**
     * Operations run one by one in list order, each switched to the main thread. ItemSource types
     * other than the three handled fall through the when and are skipped.
     */
    internal suspend fun execute(list: List<ItemSource>) {
        for (marker in list) {
            when (marker) {
                is MarkerAddWithAnchor    -> addMarker(marker)
                is MarkerRemove           -> removeMarker(marker)
                is MarkerUpdateWithAnchor -> updateMarker(marker)
            }
        }

        // Clustering runs once per batch, not once per operation.
        mapController?.cluster()
    }

    private suspend fun addMarker(marker: MarkerAddWithAnchor) {
        withContext(Dispatchers.Main) {
            addMarkerBlock(marker)
        }
    }

    private suspend fun removeMarker(marker: MarkerRemove) {
        withContext(Dispatchers.Main) {
            removeMarkerBlock(marker)
        }
    }

    private suspend fun updateMarker(marker: MarkerUpdateWithAnchor) {
        withContext(Dispatchers.Main) {
            updateMarkerBlock(marker)
        }
    }

    /**
     * Favourites get the favourite colour and Saved icon. They carry no label, indicator or
     * bearing badge. Other stops use the icon key as label, the stop type's icon, and their own
     * colours or the primary colour as fallback.
     */
    internal fun createMarkerIcon(item: TransitMapMarker, zoom: Float, context: Context): BitmapDescriptor {
        val icon: Bitmap = when (item.favourite) {
            true -> {
                IconRenderer.render(
                    iconProvider,
                    null,
                    null,
                    CompositeColor.Resource(R.color.favourite),
                    TicketlessTransitIcon.Saved,
                    TransitStopIcons.getDensityStyle(item.icon?.stopDensity),
                    resolveIconScale(item, zoom),
                    context,
                )
            }
            false -> {
                val label         = item.icon?.iconKey
                // The indicator is shown only when labels are enabled, and is cut to three
                // characters, so "ABCD" becomes "ABC".
                val showItemLabel = item.indicator?.takeIf { showLabels }?.take(3)
                iconProvider.getMarkerBitmap(
                    label,
                    showItemLabel,
                    item.icon?.let { compositeColorsOf(it) } ?: CompositeColor.Resource(R.color.primary),
                    TransitStopIcons.getTicketlessIcon(item.stopType),
                    TransitStopIcons.getDensityStyle(item.icon?.stopDensity),
                    resolveIconScale(item, zoom),
                    item.bearing.takeIf { showBadges },
                    context,
                )
            }
        }

        // A bitmap whose string key is already present reuses the stored descriptor instead of
        // creating a new one.
        return bitmapCache.getOrPut(icon.toString()) {
            BitmapDescriptorFactory.fromBitmap(icon)
        }
    }

    /**
     * Selection overrides zoom. With thresholds 10, 12 and 15: zoom 11 gives minimal, 13 gives
     * small and 16 gives medium, while a selected stop is large at any zoom.
     */
    fun resolveIconScale(item: TransitMapMarker, zoom: Float): IconScale {
        return when {
            item.selected -> IconScaleLarge
            // The two comparisons together mean zoom is below the larger of the min and low
            // thresholds.
            zoom < zoomMinThreshold || zoom < zoomLowThreshold -> IconScaleMinimal
            zoom < zoomHighThreshold -> IconScaleSmall
            else -> IconScaleMedium
        }
    }

    internal fun <T : ItemSource> buildMarkerOptions(marker: T): MapMarker {
        // Removals carry no icon or anchor, so their FeedMarker has both null.
        val (bitmap, anchor) = when (marker) {
            is MarkerUpdateWithAnchor -> marker.icon              to marker.anchor
            is MarkerAddWithAnchor    -> marker.icon              to marker.anchor
            is MarkerRemove           -> null                     to null
        }

        return FeedMarker(
            id = marker.displayedMarker.mapMarker.itemId,
            position = marker.displayedMarker.mapMarker.location.let(StopMapper::toLatLng),
            icon = bitmap,
            anchor = anchor,
            zIndex = when {
                marker.displayedMarker.mapMarker.selected -> SELECTED_ZINDEX
                else -> marker.displayedMarker.mapMarker.let { mapMarker ->
                    when (mapMarker.favourite) {
                        true -> DEFAULT_ZINDEX + FAVOURITE_ZINDEX_OFFSET
                        else -> DEFAULT_ZINDEX
                    } + when (TransitStopIcons.getDensityStyle(mapMarker.icon?.stopDensity)) {
                        IconStyleLarge  -> 0f
                        IconStyleMedium -> REGION_ZINDEX_OFFSET
                    }
                }
            },
            mapFeed = "transit_${marker.displayedMarker.mapMarker.stopType}".takeIf { !marker.displayedMarker.mapMarker.selected },
            tag = marker.displayedMarker,
        )
    }
}
