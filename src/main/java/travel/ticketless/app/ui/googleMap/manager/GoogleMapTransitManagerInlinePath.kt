package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.map.marker.DisplayedMarker
import app.map.marker.ItemSource
import app.map.marker.MarkerAddWithAnchor
import app.map.marker.MarkerRemove
import app.map.marker.MarkerUpdateWithAnchor
import app.ui.wiring.StopMapper
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapmarker.TransitMapMarker

/**
 * The transit stop manager's first draw path, as the first commit wrote it inside [GoogleMapTransitManager]: a diff
 * keyed by stop id into ItemSource states, with DisplayedMarker, MarkerAddWithAnchor and MarkerUpdateWithAnchor built
 * without the size class and anchor those classes take. The manager now runs the same steps through its split pieces
 * (DisplayInitialMarkers, DisplayMarkers, RefreshMarkers, DrawMarkers, {Add,Update,Remove}MarkerBlock.kt), whose
 * state is keyed by DisplayedMarker. Kept here unchanged, out of the build, as GoogleMapVehicleManagerInlinePath.kt
 * keeps the vehicle manager's.
 */
internal class GoogleMapTransitManagerInlinePath {
    // Markers closest to the visible centre come first, so they are drawn first.
    private fun nearestFirst(markers: Collection<TransitMapMarker>, center: LatLng?): List<TransitMapMarker> {
        // Without a visible centre, the input order is kept.
        if (center == null) return markers.toList()
        return markers.sortedBy { marker ->
            val position = StopMapper.toLatLng(marker.location)
            val dLat = position.latitude - center.latitude
            val dLng = position.longitude - center.longitude
            // This is squared distance in degrees. It is enough for ordering, so no square root is
            // taken. For example, dLat 0.01 and dLng 0.02 give 0.0005.
            dLat * dLat + dLng * dLng
        }
    }

    private suspend fun drawMarkers(markers: Collection<TransitMapMarker>, zoom: Float, context: Context) =
        withContext(Dispatchers.Main) {
            // The state map is read and written only under the lock. The map calls in execute run
            // after it is released.
            val actions = mutex.withLock {
                val ids = markers.map { it.itemId }.toSet()
                val removals = markerStates.values
                    .filter { it.source.mapMarker.itemId !in ids }
                    .map { MarkerRemove(it.source) }
                // Dropping removed ids means a stop that comes back later is added again, not
                // updated.
                removals.forEach { markerStates.remove(it.source.mapMarker.itemId) }

                val changes: List<ItemSource> = markers.map { marker ->
                    val source = DisplayedMarker(marker)
                    val icon = createMarkerIcon(marker, zoom, context)
                    when (markerStates[marker.itemId]) {
                        // MarkerRemove counts as absent, so a stop removed by onDestroy is added
                        // back.
                        null, is MarkerRemove -> MarkerAddWithAnchor(source, icon)
                        else -> MarkerUpdateWithAnchor(source, icon)
                    }
                }
                changes.forEach { markerStates[it.source.mapMarker.itemId] = it }

                // Removals come before adds and updates, so outgoing markers leave the map first.
                ArrayList<ItemSource>(removals + changes)
            }
            execute(actions)
        }
}
