package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.sync.withLock
import app.map.marker.DisplayedMarker
import app.map.marker.DistanceComparator

/**
 * Redraw the currently displayed markers.
 * Similar to [displayInitialMarkers] but recomputes each marker's icon scale for the given zoom
 * and sorts the markers by distance from [cameraFocus] when one is given.
 */
internal suspend fun GoogleMapTransitManager.refreshMarkers(cameraFocus: LatLng?, zoom: Float, context: Context) = mutex.withLock {
    // toList() takes a copy of the keys first. Each key is rebuilt from its mapMarker with the
    // icon scale for this zoom.
    var displayedMarkers = markerStates.keys.toList().map { DisplayedMarker(it.mapMarker, resolveIconScale(it.mapMarker, zoom)) }
    displayedMarkers = if (cameraFocus != null) displayedMarkers.sortedWith(DistanceComparator(cameraFocus, 2)) else displayedMarkers
    log("Re-displaying ${displayedMarkers.size} markers at zoom=$zoom")
    drawMarkers(displayedMarkers, zoom, context)
}
