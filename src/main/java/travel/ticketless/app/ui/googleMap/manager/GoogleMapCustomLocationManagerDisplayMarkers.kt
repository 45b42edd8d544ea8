/*
 * Wraps an incoming batch of markers in holders sized for the zoom, sorts them with
 * DistanceComparator around the camera center when one is given, and draws them under the shared
 * mutex.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import app.map.marker.DisplayedMarkerHolder
import app.map.marker.DistanceComparator
import kotlinx.coroutines.sync.withLock
import mapmarker.CustomLocationMapMarker

internal suspend fun GoogleMapCustomLocationManager.displayMarkers(
    markers: Collection<CustomLocationMapMarker>,
    cameraCenter: LatLng?,
    zoom: Float,
    context: Context,
) {
    mutex.withLock {
        var sorted = markers.map { mapMarker ->
            DisplayedMarkerHolder(
                mapMarker = mapMarker,
                sizeClass = getIconSize(mapMarker, zoom)
            )
        }
        // With no center, the input order passes through unchanged.
        if (cameraCenter != null) {
            sorted = sorted.sortedWith(DistanceComparator(cameraCenter, 0))
        }
        drawMarkers(sorted, zoom, context)
        // This is set only after drawMarkers returns, still inside the lock.
        lastZoom = zoom
    }
}
