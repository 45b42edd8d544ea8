package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import kotlinx.coroutines.sync.withLock

/**
 * Display all markers currently added to the [markerStates] map.
 *
 * This blocks any other coroutines that want to modify the [markerStates] until this critical
 * section is complete.
 */
internal suspend fun GoogleMapTransitManager.displayInitialMarkers(zoom: Float, context: Context) = mutex.withLock {
    log("Initially displaying ${markerStates.keys.size} markers at zoom=$zoom")
    // Every key is redrawn, and keys with a null state are added. The key set is fully read before
    // execute changes markerStates.
    drawMarkers(markerStates.keys, zoom, context)
}
