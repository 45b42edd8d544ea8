package app.map.marker

import android.content.Context
import android.view.View
import app.config2.ClientConfigSource
import app.maps.events.MapMarker
import app.settings.AppSettingsProvider
import app.ui.wiring.MapQueryHandler
import app.ui.wiring.StopMapper
import com.google.android.gms.maps.model.LatLng
import googlemap.GoogleMapWrapper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Publishes the visible bounds and zoom each time the camera comes to rest.
 */
class MapQueryAreaEmitter(settingsFactory: AppSettingsProvider) : MapQueryHandler {

    var map:    GoogleMapWrapper? = null
    /**
     * A BehaviorSubject, so late subscribers still receive the latest area.
     */
    val queryEvents: BehaviorSubject<MapQueryArea> = BehaviorSubject.create()
    /**
     * The interval is read once at construction. throttleLatest passes the first area at once,
     * then at most the newest one per window. With 500 ms and five idles within 200 ms, the first
     * area goes out at once and the last at the end of the window.
     */
    val throttle = queryEvents.throttleLatest(
        ((settingsFactory as ClientConfigSource).getClient()).queryThrottleMillis().toLong(), TimeUnit.MILLISECONDS
    )

    override fun onDestroy()    {}
    override fun onLowMemory()  {}

    override fun bind(map: GoogleMapWrapper, orchestrator: GoogleMapOrchestrator, context: Context) {
        this.map = map
    }

    override fun unbind() { map = null }

    override fun onCameraIdle() {
        // Does nothing while unbound.
        val gmap   = map ?: return
        val bounds = gmap.getProjection().getVisibleRegion().latLngBounds
        queryEvents.onNext(
            MapQueryArea(
                bounds.t.latitude,
                bounds.X.latitude,
                bounds.t.longitude,
                bounds.X.longitude,
                StopMapper.getZoomLevel(gmap)
            )
        )
    }

    override fun onResume()           {}
    override fun onMarkerHover(marker: app.ui.wiring.MapMarker) {}
    override fun onMarkerClick(marker: MapMarker)               {}
    override fun onMarkerDragStart(marker: MapMarker)           {}
    override fun onMapClick(latLng: LatLng)                     {}
    override fun getInfoWindow(marker: MapMarker): View?        = null
}
