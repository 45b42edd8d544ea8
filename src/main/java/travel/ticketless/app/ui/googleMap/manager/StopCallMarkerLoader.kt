/*
 * Returns the marker bitmap for a stop index and call flag from manager.markerBitmaps, creating
 * and storing it on a miss.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.graphics.Bitmap
import markers.StopCallMarkerFactory.create as createStopCallMarker

class StopCallMarkerLoader(private val manager: GoogleMapRouteManager,
                           private val stopIndex: Int,
                           private val isCallMarker: Boolean) {
    suspend fun load(): Bitmap {
        val mutex = manager.mutex
        // The manager's shared mutex covers both lookup and creation, so concurrent loads never
        // build the same key twice.
        mutex.lock()
        try {
            val key = "stopCallMarker:$stopIndex:$isCallMarker"

            return manager.markerBitmaps[key] ?: createStopCallMarker(manager.context, stopIndex, isCallMarker).also { manager.markerBitmaps.put(key, it) }
        } finally {
            mutex.unlock()
        }
    }
}
