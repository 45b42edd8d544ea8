/*
 * Redraws the markers already cached at a new zoom. Under the manager's mutex it rebuilds each
 * cached key with an icon size for that zoom, sorts by distance when a point is given, logs the
 * count and draws; it leaves the stored last zoom unchanged.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import app.map.marker.DisplayedMarker2
import app.map.marker.DistanceComparator
import co.zenbevo.android.lib.logging.logi

internal class RefreshMarkersAction(
    private val placeManager: GoogleMapPlaceManager,
    private val scope: CoroutineScope,
    private val lng: LatLng?,
    private val zoom: Float,
    private val context: Context,
) {

    suspend fun run() {
        placeManager.mutex.withLock {
            // The keys are copied to a list before drawing, which changes the cache.
            val items = placeManager.markerCache.keys.toList().map {
                DisplayedMarker2(it.mapMarker, placeManager.resolveIconSize(it.mapMarker, zoom))
            }
            val onZoomChanged = if (lng != null) {
                items.sortedWith(DistanceComparator(lng, 1))
            } else {
                items
            }
            scope.logi { "Re-displaying ${onZoomChanged.size} markers at zoom=$zoom" }
            placeManager.drawMarkers(onZoomChanged, zoom, context)
        }
    }
}
