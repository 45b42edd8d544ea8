/*
 * Redraws every recorded marker, including those stored while mapController was null, under the
 * mutex.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import kotlinx.coroutines.sync.withLock

internal suspend fun GoogleMapCustomLocationManager.onMapReady(zoom: Float, context: Context){
    mutex.withLock {
        drawMarkers(displayedMarkers.keys, zoom, context)
    }
}
