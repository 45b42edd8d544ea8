/*
 * Compares the wanted holders with those already recorded with a non-null map marker, builds a
 * remove, update or add action for each, and applies them through execute once cameraUpdates has
 * been awaited. Removals are queued first, then updates, then additions, so the map never gains a
 * marker before the stale ones are gone.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.map.marker.DisplayedMarkerAddWithAnchor
import app.map.marker.DisplayedMarkerHolder
import app.map.marker.DisplayedMarkerRemove
import app.map.marker.DisplayedMarkerUpdateWithAnchor
import app.util2.TransitStopIcons

internal suspend fun GoogleMapCustomLocationManager.drawMarkers(
    markers: Collection<DisplayedMarkerHolder>,
    zoom: Float,
    context: Context,
) {
    // Suspend until cameraUpdates is available before drawing
    cameraUpdates.await()

    val updatedMarkers = mutableListOf<Any>()  // Use Any to hold different actions
    // Entries whose value is null count as not drawn, so such a holder passed in again lands in
    // markersToAdd rather than markersToUpdate.
    val pendingMarkersFiltered = displayedMarkers.filter { it.value != null }.mapValues { it.value!! }

    // Determine marker actions
    val existingMarkers = pendingMarkersFiltered.keys.toSet()
    val newMarkers = markers.toSet()

    val markersToRemove = existingMarkers - newMarkers
    // Membership rests on DisplayedMarkerHolder equality, and filter keeps the input's order, so a
    // sorted input is applied in that order.
    val markersToUpdate = markers.filter { it in existingMarkers }
    val markersToAdd = markers.filter { it !in existingMarkers }

    // Handle removals
    markersToRemove.forEach { marker ->
        updatedMarkers.add(DisplayedMarkerRemove(displayedMarker = marker))
    }

    // Handle updates
    markersToUpdate.forEach { marker ->
        val density = marker.mapMarker.icon?.stopDensity
        val densityPair = TransitStopIcons.getDensityStyle(density)
        val iconSize = getIconSize(marker.mapMarker, zoom)
        // Updates rebuild the icon and anchor for the current zoom exactly as additions do.
        val anchor = iconFactory.anchorOffsets(densityPair, iconSize)
        val icon = createIcon(marker.mapMarker, zoom, context)
        updatedMarkers.add(DisplayedMarkerUpdateWithAnchor(marker, icon, anchor))
    }

    // Handle additions
    markersToAdd.forEach { marker ->
        val density = marker.mapMarker.icon?.stopDensity
        val density1 = TransitStopIcons.getDensityStyle(density)
        val iconSize = getIconSize(marker.mapMarker, zoom)
        val anchor = iconFactory.anchorOffsets(density1, iconSize)
        val icon = createIcon(marker.mapMarker, zoom, context)
        updatedMarkers.add(DisplayedMarkerAddWithAnchor(marker, icon, anchor))
    }

    execute(updatedMarkers)
}
