/*
 * Puts custom-location markers on a Google map through a GoogleMapOrchestrator and turns map and
 * marker taps into events on a PublishSubject. The markers arrive through displayMarkers, which
 * replaces pendingMarkers under the mutex and redraws. When the zoom changes, refreshMarkers
 * redraws the same pending markers. attach stores the map and controller and draws whatever was
 * pending before it ran. Each draw turns every marker into an add change carrying a zoom-sized
 * icon. execute hands those changes to the controller and then asks it to cluster. Until attach
 * runs, and again after reset, the controller is null and every controller call is skipped.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.alerts.ui.IconRenderer
import ui.SizeClass as StopStyle
import app.map.marker.DisplayedMarkerAddWithAnchor
import app.map.marker.ClusterBase as DisplayedMarkerChange
import app.map.marker.DisplayedMarkerHolder
import app.map.marker.DisplayedMarkerRemove
import app.map.marker.DisplayedMarkerUpdateWithAnchor
import com.google.android.gms.maps.model.BitmapDescriptor
import app.settings.AppSettingsProvider
import wiring.FeedMarker
import app.ui.wiring.MapOverlayCallbacks
import app.ui.wiring.MapStateHandler
import app.ui.wiring.StopMapper
import app.util2.compositeColorsOf
import app.util2.TransitStopIcons
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.icons.IconFactory
import markerstyles.LargeScale as IconScaleHidden
import markerstyles.PinScale as IconScaleMedium
import markerstyles.DefaultScale as IconScaleMinimal
import markerstyles.SmallScale as IconScaleSmall
import app.map.marker.ManagerSupplier
import app.logging.LogMessage
import app.logging.Logger2
import app.agency.AgencyUtils
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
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
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon
import mapmarker.MapClickEvent
import mapmarker.CustomLocationMapMarker
import mapmarker.CustomLocation
import java.util.Date
import com.google.android.gms.maps.model.Marker

class GoogleMapCustomLocationManager(
    context: Context,
    internal val iconFactory: IconFactory,
    @JvmField internal val repository: AppSettingsProvider
) : MapOverlayCallbacks {

    /**
     * The zoom seen by the last refreshMarkers call. Because it starts at 0f, the first refresh
     * redraws unless the map's zoom is exactly 0.
     */
    internal var lastZoom: Float = 0f

    // Keyed by the bitmap's string form
    private val bitmapCache = LinkedHashMap<String, BitmapDescriptor>()

    /**
     * Set by attach and cleared by reset. Every use goes through ?., so draws made while it is
     * null change nothing on the map.
     */
    internal var mapController: GoogleMapOrchestrator? = null

    private var map: GoogleMap? = null

    /**
     * Keyed by itemId, in insertion order. When displayMarkers gets two markers with the same
     * itemId, the later one replaces the earlier.
     */
    internal val pendingMarkers = LinkedHashMap<String, CustomLocationMapMarker>()

    // The markers the suspend draw steps of this folder (drawMarkers, addMarker, ...) put on the
    // map, with the marker each handed to the controller.
    internal val displayedMarkers = LinkedHashMap<DisplayedMarkerHolder, wiring.MapMarker?>()

    /**
     * Emits MapClickEvent for taps on the map and CustomLocation for taps on a marker or its info
     * window. Subscribers reach it through eventSource.
     */
    private val events = PublishSubject.create<Any>()

    /**
     * Each threshold is computed once, on the first getIconSize call, and then cached. The cast
     * throws if the supplier returns something other than a Float.
     */
    private val minZoom: Lazy<Float> = lazy { ManagerSupplier(this, 0).invoke() as Float }
    private val midZoom: Lazy<Float> = lazy { ManagerSupplier(this, 1).invoke() as Float }
    private val maxZoom: Lazy<Float> = lazy { ManagerSupplier(this, 2).invoke() as Float }

    /**
     * A var so that attach can build a fresh scope after destroy has cancelled this one.
     */
    private var scope = CoroutineScope(Dispatchers.Main)
    /**
     * Held by displayMarkers and refreshMarkers, so one redraw cannot clear or refill
     * pendingMarkers while another is iterating it.
     */
    internal val mutex = Mutex()
    /**
     * Completed in attach. Completing a CompletableDeferred that is already complete has no
     * effect, so later attaches leave it as it is.
     */
    internal val cameraUpdates = CompletableDeferred<Unit>()

    val eventSource: PublishSubject<Any> = events

    /**
     * The zoom is read here, before the coroutine runs, and the pending markers are drawn so that
     * markers handed over before attach appear on the map.
     */
    override fun attach(googleMap: GoogleMap, orchestrator: MapStateHandler, context: Context) {
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
        }
        map = googleMap
        mapController = orchestrator as GoogleMapOrchestrator
        val zoom = StopMapper.zoom(googleMap)
        cameraUpdates.complete(Unit)
        scope.launch {
            drawMarkers(pendingMarkers.values, zoom, context)
        }
    }

    fun detach() {
    }

    /**
     * The zoom is read at call time on the caller's thread. For the log, the caller is stack frame
     * 4, or the last frame if the stack has at most 4 entries: a 3-frame stack uses frame 2, and a
     * 10-frame stack uses frame 4.
     */
    fun displayMarkers(markers: Collection<CustomLocationMapMarker>, context: Context) {
        val zoom = StopMapper.zoom(map)
        val center = map?.projection?.visibleRegion?.latLngBounds?.center
        if (Logger2.isEnabled(LogLevel.INFO)) {
            val stackElements = AgencyUtils.currentStackTrace("stackTrace")
            val caller = when {
                stackElements.isEmpty() -> null
                stackElements.size <= 4 -> stackElements.last()
                else -> stackElements[4]
            }
            val message = "Displaying ${markers.size} markers at zoom=$zoom".toString()
            Logger2.log(
                LogMessage(
                    message,
                    LogLevel.INFO,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    GoogleMapCustomLocationManager::class.java,
                    caller?.methodName ?: "n/a",
                    caller?.lineNumber ?: -1
                )
            )
        }
        // The replacement and the draw run later on the main dispatcher. Two quick calls are
        // applied one after the other, and the second call's markers stay in pendingMarkers.
        scope.launch {
            mutex.withLock {
                pendingMarkers.clear()
                markers.associateByTo(pendingMarkers) { it.itemId }
                drawMarkers(markers, zoom, context)
            }
        }
    }

    fun refreshMarkers(context: Context) {
        val zoom = StopMapper.zoom(map)
        val center = map?.projection?.visibleRegion?.latLngBounds?.center
        // Example: after a call at 14, a call at 15 redraws, but a second call at 15 does not.
        // lastZoom is updated at once, before the launched redraw runs.
        if (lastZoom!=zoom){
            scope.launch {
                mutex.withLock {
                    drawMarkers(pendingMarkers.values, zoom, context)
                }
            }
        }
        lastZoom=zoom
    }

    /**
     * Only add changes are built here. Anchor (0.5, 1) places the bottom-centre of the icon on the
     * location, as Google Maps anchors are fractions of the icon's width and height.
     */
    private suspend fun drawMarkers(markers: Collection<CustomLocationMapMarker>, zoom: Float, context: Context) {
        withContext(Dispatchers.Main) {
            val changes = markers.mapTo(ArrayList<DisplayedMarkerChange>()) { marker ->
                DisplayedMarkerAddWithAnchor(
                    DisplayedMarkerHolder(marker, getIconSize(marker, zoom)),
                    createIcon(marker, zoom, context),
                    Pair(0.5f, 1f)
                )
            }
            execute(changes)
        }
    }

    /**
     * Changes are applied in list order, and clustering runs once after all of them rather than
     * after each one.
     */
    private suspend fun execute(changes: ArrayList<DisplayedMarkerChange>) {
        for (change in changes) {
            when (change) {
                is DisplayedMarkerAddWithAnchor -> addMarker(change)
                is DisplayedMarkerRemove -> removeMarker(change)
                is DisplayedMarkerUpdateWithAnchor -> updateMarker(change)
            }
        }
        mapController?.cluster()
    }

    private suspend fun addMarker(change: DisplayedMarkerAddWithAnchor) {
        withContext(Dispatchers.Main) {
            mapController?.addMarker(toMapMarker(change))
        }
    }

    private suspend fun removeMarker(change: DisplayedMarkerRemove) = withContext(Dispatchers.Main) {
        mapController?.removeMarker(toMapMarker(change))
    }

    private suspend fun updateMarker(change: DisplayedMarkerUpdateWithAnchor) {
        withContext(Dispatchers.Main) {
            mapController?.updateMarker(toMapMarker(change))
        }
    }

    /**
     * Favourites get the Saved icon in a fixed colour. Other markers get the Postcode icon with
     * the icon's key and colours, or a fixed colour when the marker has no icon. The size comes
     * from getIconSize, so selection and zoom change the bitmap.
     */
    internal fun createIcon(marker: CustomLocationMapMarker, zoom: Float, context: Context): BitmapDescriptor {
        val icon = marker.icon
        val bitmap: Bitmap = when (marker.favourite) {
            true -> IconRenderer.render(
                iconFactory,
                null,
                null,
                CompositeColor.Resource(2131100583),
                TicketlessTransitIcon.Saved,
                TransitStopIcons.getDensityStyle(icon?.stopDensity),
                getIconSize(marker, zoom),
                context
            )
            false -> IconRenderer.render(
                iconFactory,
                icon?.iconKey,
                null,
                icon?.let { compositeColorsOf(it) } ?: CompositeColor.Resource(2131100683),
                TicketlessTransitIcon.Postcode,
                TransitStopIcons.getDensityStyle(icon?.stopDensity),
                getIconSize(marker, zoom),
                context
            )
        }
        // The cache is emptied by destroy and onLowMemory.
        return bitmapCache.getOrPut(bitmap.toString()) { BitmapDescriptorFactory.fromBitmap(bitmap) }
    }

    /**
     * Removals carry neither an icon nor an anchor. The holder is passed as the last argument, and
     * onMarkerClick later reads it back from the tag.
     */
    internal fun toMapMarker(change: DisplayedMarkerChange): wiring.MapMarker {
        val marker = change.displayedMarker.mapMarker
        val position = StopMapper.toLatLng(marker.location)
        val icon = when (change) {
            is DisplayedMarkerAddWithAnchor -> change.icon
            is DisplayedMarkerUpdateWithAnchor -> change.icon
            is DisplayedMarkerRemove -> null
        }
        val anchor = when (change) {
            is DisplayedMarkerAddWithAnchor -> change.anchor
            is DisplayedMarkerUpdateWithAnchor -> change.anchor
            is DisplayedMarkerRemove -> null
        }
        // Highlighted markers are drawn above the others
        val zIndex: Float? = if (marker.selected) 12.0f else 7.0f
        return FeedMarker(marker.itemId, position, icon, anchor, zIndex, null, change.displayedMarker)
    }

    /**
     * Selection wins over zoom. Otherwise any zoom below midZoom gives IconScaleMinimal, zoom up
     * to just below maxZoom gives IconScaleMedium, and the comparisons are strict, so a zoom equal
     * to maxZoom gives IconScaleSmall.
     */
    internal fun getIconSize(marker: CustomLocationMapMarker, zoom: Float): StopStyle = when {
        marker.selected -> IconScaleHidden
        zoom < minZoom.value -> IconScaleMinimal
        zoom < midZoom.value -> IconScaleMinimal
        zoom < maxZoom.value -> IconScaleMedium
        else -> IconScaleSmall
    }

    /**
     * Cancelling the scope stops redraws that are queued or running. map and mapController are
     * kept; reset is what clears them.
     */
    override fun destroy() {
        scope.cancel()
        pendingMarkers.clear()
        bitmapCache.clear()
    }

    override fun onLowMemory() {
        bitmapCache.clear()
    }

    /**
     * The tapped position is ignored, and every tap emits the same MapClickEvent object.
     */
    override fun onMapClick(latLng: LatLng) {
        events.onNext(MapClickEvent)
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun onMarkerClick(marker: Marker) {

        // The drawn marker carries its DisplayedMarkerHolder as tag (toMapMarker), as the stop
        // manager's carry theirs: a tap on it selects the custom location.
        (marker.tag as? DisplayedMarkerHolder)?.also {
            events.onNext(CustomLocation(it.mapMarker))
        }
    }

    /**
     * Behaves like onMarkerClick. A null marker, or one whose tag is not a holder, emits nothing.
     */
    override fun onInfoWindowClick(marker: Marker?) {
        (marker?.tag as? DisplayedMarkerHolder)?.also {
            events.onNext(CustomLocation(it.mapMarker))
        }
    }

    override fun onCameraIdle() {

    }

    /**
     * After this call, draws still run but make no map changes until attach supplies a new map and
     * controller.
     */
    fun reset() {
        this.mapController=null
        map=null
    }
    override fun onMarkerDragEnd(marker: Marker) {
    }

    override fun getInfoContents(marker: Marker): View? = null

    override fun onMarkerDragStart(marker: Marker) {}

    override fun onCameraGesture() {}

}
