package app.ui.wiring

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * A map component registered with the map controller (the GoogleMapOrchestrator, bound as
 * MapStateHandler), which fans the map's callbacks out to every registered listener.
 */
interface MarkerListener {
    /** The map is ready: the listener keeps the map and the controller until [destroy]. */
    fun attach(map: GoogleMap, controller: MapStateHandler, context: Context)

    /** A view for the marker's info window, or null to leave it to the next listener. */
    fun getInfoWindow(marker: Marker): View?

    /** A view for the contents of the marker's info window, or null to leave it to the next listener. */
    fun getInfoContents(marker: Marker): View?

    fun onMarkerClick(marker: Marker)

    /** The marker is null when the clicked info window has no marker on the map any more. */
    fun onInfoWindowClick(marker: Marker?)

    fun onMarkerDragStart(marker: Marker)

    fun onMarkerDragEnd(marker: Marker) {}

    fun onMapClick(latLng: LatLng)

    /** The camera started to move because of a user gesture. */
    fun onCameraGesture()

    fun onCameraIdle()

    fun onLowMemory()

    fun destroy()
}
