/*
 * Turns a target marker set into change objects against the marker cache and hands them to the
 * manager to execute in one call. It suspends until the map-ready signal completes, then queues
 * removals first, then updates, then additions.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.map.marker.Add as AddMarkerChange
import app.map.marker.DisplayedMarker2
import app.map.marker.RouteSource as MarkerChange
import app.map.marker.Remove as RemoveMarkerChange
import app.map.marker.Update as UpdateMarkerChange

internal class DrawMarkersAction(
    private val placeManager: GoogleMapPlaceManager,
    private val markers: Collection<DisplayedMarker2>,
    private val zoom: Float,
    private val context: Context,
) {

    suspend fun run() {
        placeManager.mapReady.await()
        val changes = mutableListOf<MarkerChange>()
        // Markers currently shown on the map
        val added = placeManager.markerCache.filterValues { it != null }.keys.toList()
        // Matching relies on equality of the displayed markers, so a marker that differs only in
        // icon size counts as a removal plus an addition.
        val removed = added.minus(markers.toSet())
        removed.forEach {
            changes.add(RemoveMarkerChange(it))
        }
        // Markers present in both sets still get a new icon and anchors computed for the current
        // zoom.
        val changed = markers.intersect(added.toSet())
        changed.forEach {
            val anchors = placeManager.computeAnchors(it.mapMarker, zoom)
            val bitmap = placeManager.createMarkerIcon(it.mapMarker, zoom, context)
            changes.add(UpdateMarkerChange(it, bitmap, anchors))
        }
        // Cache keys whose value is null are not in the shown list, so they land here and are
        // added again.
        val add = markers.minus(added.toSet())
        add.forEach {
            val anchors = placeManager.computeAnchors(it.mapMarker, zoom)
            val bitmap = placeManager.createMarkerIcon(it.mapMarker, zoom, context)
            changes.add(AddMarkerChange(it, bitmap, anchors))
        }
        placeManager.execute(changes)
    }
}
