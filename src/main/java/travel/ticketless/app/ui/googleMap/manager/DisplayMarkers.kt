package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarker
import app.map.marker.DistanceComparator
import mapmarker.TransitMapMarker
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.sync.withLock

/**
 * Display/redraw the given markers
 *
 * This will compare the incoming set to what is currently displayed on the map,
 * and add/remove/update to match what's in the incoming set.
 */
internal suspend fun GoogleMapTransitManager.displayMarkers(mapMarkers: Collection<TransitMapMarker>, cameraFocus: LatLng?, zoom: Float, context: Context) = mutex.withLock {
    log("Displaying ${mapMarkers.size} markers at zoom=$zoom")

    var displayedMarkers = mapMarkers.map {
        DisplayedMarker(it, resolveIconScale(it, zoom))
    }

    displayedMarkers =
        if (cameraFocus != null) {
            // The order set here is the order in which drawMarkers builds and queues the add and
            // update commands.
            displayedMarkers.sortedWith(DistanceComparator(cameraFocus, 2))
        } else {
            // Without a camera focus the incoming order is kept unchanged.
            displayedMarkers
        }

    drawMarkers(displayedMarkers, zoom, context)

    // Stored only after drawing has finished, while the lock is still held.
    lastZoom = zoom

}
