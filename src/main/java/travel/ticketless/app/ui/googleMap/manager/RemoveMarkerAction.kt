/*
 * Applies one remove change: tells the orchestrator, when set, to drop the marker's model, then
 * deletes the cache entry and returns its previous value, or null when absent.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.Remove as RemoveMarkerChange
import wiring.MapMarker

internal class RemoveMarkerAction(
    private val placeManager: GoogleMapPlaceManager,
    private val change: RemoveMarkerChange,
) {

    suspend fun run(): MapMarker? {
        val markerData = change.displayedMarker
        placeManager.orchestrator?.removeMarker(placeManager.toMarkerModel(change))
        return placeManager.markerCache.remove(markerData)
    }
}
