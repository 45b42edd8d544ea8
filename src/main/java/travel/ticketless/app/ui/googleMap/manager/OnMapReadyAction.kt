/*
 * Redraws every key of the marker cache at the given zoom while holding the manager's mutex, as
 * the display and refresh actions also do.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import kotlinx.coroutines.sync.withLock

internal class OnMapReadyAction(
    private val placeManager: GoogleMapPlaceManager,
    private val zoom: Float,
    private val context: Context,
) {

    suspend fun run() {
        placeManager.mutex.withLock {
            placeManager.drawMarkers(placeManager.markerCache.keys, zoom, context)
        }
    }
}
