/*
 * Shows a new set of place markers. Under the manager's mutex it pairs each marker with an icon
 * size resolved for the zoom, orders them by a distance comparator around the given point, draws
 * them, and only then stores the zoom as the last one used.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.sync.withLock
import mapmarker.PlaceMapMarker
import app.map.marker.DisplayedMarker2
import app.map.marker.DistanceComparator

internal class DisplayMarkersAction(
    private val placeManager: GoogleMapPlaceManager,
    private val collection: Collection<PlaceMapMarker>,
    private val lng: LatLng?,
    private val zoom: Float,
    private val context: Context,
) {

    suspend fun run() {
        placeManager.mutex.withLock {
            val all = collection.map { placeMapMarker ->
                DisplayedMarker2(placeMapMarker, placeManager.resolveIconSize(placeMapMarker, zoom))
            }
            val processed = if (lng != null) {
                all.sortedWith(DistanceComparator(lng, 1))
            } else {
                // With no point the collection's own iteration order is kept.
                all
            }
            placeManager.drawMarkers(processed, zoom, context)
            placeManager.lastZoom = zoom
        }
    }
}
