/*
 * Turns each camera idle into a MapQueryArea built from the visible bounds and zoom, pushed into
 * queryEvents. throttle offers the same stream, rate-limited by the configured idle delay. Nothing
 * is emitted before attach or after destroy.
 */
package app.map.marker

import android.content.Context
import android.view.View
import app.config2.ClientConfigSource
import com.google.android.gms.maps.model.Marker
import app.settings.AppSettingsProvider
import app.ui.wiring.MapQueryHandler
import app.ui.wiring.MapStateHandler
import app.ui.wiring.StopMapper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

class MapQueryAreaEmitter(settingsFactory: AppSettingsProvider) : MapQueryHandler {

    var map:    GoogleMap? = null
    /**
     * As a BehaviorSubject, it hands a late subscriber the most recent area at once.
     */
    val queryEvents: BehaviorSubject<MapQueryArea> = BehaviorSubject.create()
    /**
     * throttleLatest passes the first area at once, then at most one per delay, keeping the
     * latest. Example: with 500 ms, three idles 100 ms apart yield the first, then the third when
     * the window ends.
     */
    val throttle = queryEvents.throttleLatest(
        ((settingsFactory as ClientConfigSource).client).mapIdleDelayMillis, TimeUnit.MILLISECONDS
    )

    fun onDestroy()    {}
    override fun onLowMemory()  {}

    override fun attach(map: GoogleMap, controller: MapStateHandler, context: Context) {
        this.map = map
    }

    override fun destroy() { map = null }

    override fun onCameraIdle() {
        val gmap   = map ?: return
        val bounds = gmap.getProjection().getVisibleRegion().latLngBounds
        // Arguments go south latitude, north latitude, west longitude, east longitude; across the
        // antimeridian the west value exceeds the east one.
        queryEvents.onNext(
            MapQueryArea(
                bounds.southwest.latitude,
                bounds.northeast.latitude,
                bounds.southwest.longitude,
                bounds.northeast.longitude,
                StopMapper.zoom(gmap)
            )
        )
    }

    fun onResume()           {}
    fun onMarkerHover(marker: Marker) {}
    override fun onMarkerClick(marker: Marker)               {}
    override fun onMarkerDragStart(marker: Marker)           {}
    override fun onMapClick(latLng: LatLng)                     {}
    override fun getInfoWindow(marker: Marker): View?        = null
    override fun getInfoContents(marker: Marker): View?      = null
    override fun onInfoWindowClick(marker: Marker?)          {}
    override fun onCameraGesture()                              {}
}
