/*
 * Keeps the map camera tied to the user's location and to a camera view stored in the global
 * store. On attach the camera jumps to the stored position and zoom. A subscription then joins
 * fresh location fixes with the app's foreground state and, while resetCameraOnLocationUpdate is
 * set, animates once to the first fresh fix. Camera idles write the view back to the store and
 * publish the target through cameraTarget. locationManager must be set before attach, or
 * checkNotNull throws.
 */
package app.map.marker

import android.content.Context
import android.view.View
import app.config2.ClientConfigSource
import app.contracts.ArrivalSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Circle
import app.settings.AppSettingsProvider
import app.settings.backgroundTimeoutMinutes
import app.settings.defaultLatitude
import app.settings.defaultLongitude
import app.settings.defaultZoom
import app.settings.minLocationUpdateSeconds
import app.ui.wiring.MapStateHandler
import com.google.android.gms.maps.GoogleMap
import app.store.StoreRegistry
import app.tickets.converters.MapValueConverter
import app.ui.wiring.MapLayer
import app.ui.wiring.StopMapper
import app.util2.ClockAndCurveUtils
import app.util2.ObservableCombiner
import app.util2.StringFormats
import app.util2.TicketlessPrefs
import appstate.AppState
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.manager.impl.Session
import co.zenbevo.android.lib.persistence.store.StoreManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import analytics.AnalyticsTracker
import sensors.MapItem
import sensors.SensorRegistry

class LocationMapPresenter(
    val context:         Context,
    val settingsFactory: AppSettingsProvider,
    val markerRegistry:  SensorRegistry,
    val storeProvider:   ArrivalSettings,
    val clock:           Clock,
    val lifecycleState:  AnalyticsTracker
) : MapLayer {

    /**
     * Casts on every read, so a settingsFactory that is not a ClientConfigSource throws
     * ClassCastException, already during construction through cameraTarget.
     */
    val settings get() = (settingsFactory as ClientConfigSource).client
    var subscription:    Disposable?    = null
    var locationManager: Session?      = null
    var map:             GoogleMap? = null
    var heading:         MapItem?       = null

    // Marker state
    var headingMarker:        Marker? = null
    var locationMarker:       Marker? = null
    var accuracyCircle:       Circle? = null
    var activeIcon:           BitmapDescriptor? = null
    var staleIcon:            BitmapDescriptor? = null
    /** The accuracy circle's stroke width: one dp in pixels. */
    val strokeWidth = lazy { MapResourceSupplier(this, 1).invoke() as Float }

    // Camera / location state
    val minUpdateSeconds by lazy { settings.minLocationUpdateSeconds() }
    val cachedZoomValue  by lazy { settings.defaultZoom() }
    var cameraStorePersist = true      // whether camera idles persist the camera position
    /**
     * Armed by default and by resetCamera. Cleared after one automatic camera move, when the user
     * pans or zooms away from the stored view, or at attach when the app was not in the background
     * long enough.
     */
    var resetCameraOnLocationUpdate = true
    /**
     * Seeded at construction with the stored or default position, so subscribers get a value
     * before the first camera idle.
     */
    val cameraTarget: BehaviorSubject<LocationModel> =
        getLastKnownLoc().let { BehaviorSubject.createDefault(LocationModel(it.latitude, it.longitude)) }
    /**
     * Written on a computation thread by the location stream and read by resetCamera.
     */
    @Volatile
    var lastKnownPos: GPSLocationModel? = null

    fun getStore() =
        (storeProvider as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)

    /**
     * Each coordinate falls back to its configured default on its own when it is missing from the
     * store.
     */
    fun getLastKnownLoc(): LatLng {
        val lat = getStore().get("last_known_latitude",  MapValueConverter.DOUBLE) as Double?
            ?: settings.defaultLatitude()
        val lng = getStore().get("last_known_longitude", MapValueConverter.DOUBLE) as Double?
            ?: settings.defaultLongitude()
        return LatLng(lat, lng)
    }

    fun onDestroy()   {}
    override fun onLowMemory() {}

    override fun attach(map: GoogleMap, controller: MapStateHandler, context: Context) {
        this.map = map

        // Move camera to last known position
        val last      = getLastKnownLoc()
        val zoom      = getStore().get("last_known_zoom_level", MapValueConverter.FLOAT) as Float?
            ?: settings.defaultZoom()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(last, zoom))

        // Location stream, skipping stale readings
        val locSub = checkNotNull(locationManager).locations
            .observeOn(Schedulers.computation())
            .switchMap { location ->
                if (isStaleLocation(location)) {
                    // Stale fixes are dropped rather than passed on, so only fresh ones update
                    // lastKnownPos or can move the camera.
                    Observable.empty<GPSLocationModel>()
                } else {
                    lastKnownPos = location
                    Observable.just(location)
                }
            }

        // Foreground state of the app
        val foregroundSub = lifecycleState.stateSubject
            .distinctUntilChanged()
            .switchMap { state -> Observable.just(state == AppState.ResumeEvent) }

        // Combine location stream with foreground state
        subscription = ObservableCombiner.combineLatest(locSub, foregroundSub) { location, isForeground -> location to isForeground }
                .filter { (_, isForeground) -> isForeground && resetCameraOnLocationUpdate }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (location, _) ->
            if (resetCameraOnLocationUpdate) {
                // The flag is checked again on the main thread because it can change between the
                // filter and delivery, and clearing it here makes the move happen once per arming.
                // combineLatest emits only after both the location and lifecycle streams have
                // produced a value. The filter keeps the subscription alive but idle while the
                // flag is clear.
                resetCameraOnLocationUpdate = false
                this.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(StopMapper.toLatLng(location), StringFormats.getThirdValue(settings)))
            }
        }

        // Auto-reset camera if app was in background too long
        val preferences  = TicketlessPrefs.getPreferences(context)
        // Parsed with ISO_OFFSET_DATE_TIME; a stored string in any other format makes parse throw.
        val lastBgString = preferences.getString("LAST_BACKGROUND_TIME", null)
        val lastBgTime   = if (lastBgString != null)
            ZonedDateTime.parse(lastBgString, DateTimeFormatter.ISO_OFFSET_DATE_TIME) else null
        // Example: with a 30-minute timeout, a background time 20 minutes ago is still inside the
        // timeout, so the flag is cleared. One 45 minutes ago keeps the flag, and the camera
        // follows the first fresh fix.
        if (lastBgTime == null) {
            resetCameraOnLocationUpdate = false
        } else if (lastBgTime.plus(Duration.ofMinutes(settings.backgroundTimeoutMinutes().toLong()))
                .compareTo(ClockAndCurveUtils.zonedDateTimeNow(clock)) > 0) {
            resetCameraOnLocationUpdate = false
        }
    }

    override fun destroy() {
        // The flag and lastKnownPos keep their values. With map null, onCameraIdle returns early
        // and resetCamera only arms the flag.
        subscription?.dispose()
        subscription     = null
        headingMarker    = null
        locationMarker   = null
        accuracyCircle   = null
        staleIcon        = null
        activeIcon       = null
        map              = null
    }

    /**
     * Age is counted in whole seconds against the injected clock. Example: with minUpdateSeconds
     * 30, a fix 29 seconds old is fresh and one 30 seconds old is stale.
     */
    fun isStaleLocation(pos: GPSLocationModel): Boolean =
        ChronoUnit.SECONDS.between(pos.dateTime, ClockAndCurveUtils.zonedDateTimeNow(clock)) >= minUpdateSeconds.toLong()

    /** Moves the camera to the last location fix, or resets it on the next location update. */
    fun resetCamera() {
        val pos = lastKnownPos
        if (pos != null && map != null) {
            map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(StopMapper.toLatLng(pos), StringFormats.getThirdValue(settings)))
        } else {
            // Without a fix or a map, the next fresh fix received in the foreground moves the
            // camera instead, as long as the attach subscription is still live.
            resetCameraOnLocationUpdate = true
        }
    }

    override fun onMarkerClick(marker: Marker)         {}
    override fun onMarkerDragStart(marker: Marker)     {}
    override fun onMapClick(latLng: LatLng)               {}
    override fun getInfoWindow(marker: Marker): View?  = null

    override fun onCameraIdle() {
        val gmap = map ?: return
        // This must run before the store is written below, because afterwards the stored view
        // always matches the camera. LatLng equality is exact, so any pan, however small, clears
        // the flag.
        if (!getLastKnownLoc().equals(gmap.getCameraPosition().target)) {
            resetCameraOnLocationUpdate = false
        } else {
            val zoom = getStore().get("last_known_zoom_level", MapValueConverter.FLOAT) ?: settings.defaultZoom()
            // A zoom change alone also stops the automatic move.
            if (zoom != gmap.getCameraPosition().zoom) resetCameraOnLocationUpdate = false
        }

        // With persistence off, the stored view stays fixed and later idles keep comparing against
        // it.
        if (cameraStorePersist) {
            val target = gmap.getCameraPosition().target
            getStore().put("last_known_latitude",  target.latitude, MapValueConverter.DOUBLE)
            getStore().put("last_known_longitude", target.longitude, MapValueConverter.DOUBLE)
            getStore().put("last_known_zoom_level", gmap.getCameraPosition().zoom, MapValueConverter.FLOAT)
        }
        val target = gmap.getCameraPosition().target
        cameraTarget.onNext(LocationModel(target.latitude, target.longitude))
    }

    /** Sets the zoom the camera is restored at when the map attaches (the stored last zoom). */
    fun changeMapZoom(zoom: Float) {
        // This also changes what the next idle compares against: if the camera's zoom differs,
        // that idle clears the automatic-move flag.
        getStore().put("last_known_zoom_level", zoom, MapValueConverter.FLOAT)
    }

    fun onResume()          {}
    fun onMarkerHover(marker: Marker)       {}
    override fun getInfoContents(marker: Marker): View? = null
    override fun onInfoWindowClick(marker: Marker?)    {}
    override fun onCameraGesture()    {}
}
