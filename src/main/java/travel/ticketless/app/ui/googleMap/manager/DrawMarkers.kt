package travel.ticketless.app.ui.googleMap.manager

import app.util2.TransitStopIcons
import app.map.marker.Asset
import app.map.marker.DisplayedMarker
import app.map.marker.MarkerRemove
import app.map.marker.MarkerAddWithAnchor
import app.map.marker.MarkerUpdateWithAnchor
import android.content.Context

/**
 * The core method to display, add, update or remove markers from the map.
 */
internal suspend fun GoogleMapTransitManager.drawMarkers(markers: Collection<DisplayedMarker>, zoom: Float, context: Context) {
    mapReady.await()

    val actions = mutableListOf<Asset>()

    // Find markers that are already drawn on the map
    val displayedMarkers = markerStates.filter { it.value != null }.keys
        .toList()

    // Find the markers that need to be removed from the map
    // The set to remove are those that are displayed on the map but not in the given list of markers
    val incomingMarkers = markers.toSet()
    // Removals are queued first, then updates, then additions, and execute receives them in that
    // order.
    displayedMarkers
        .filter { it !in incomingMarkers }
        .forEach {
            actions.add(MarkerRemove(it))
        }

    // Find the markers that need to be updated on the map
    // The set to update are those that are displayed on the map and also in the given list of markers
    // These need to be updated as the values in the given list may have changed
    markers
        .intersect(displayedMarkers.toSet())
        .forEach {
            // Matching relies on DisplayedMarker equality: an incoming marker equal to a displayed
            // one is updated in place rather than removed and added again.
            val mapMarker = it.mapMarker
            val density = mapMarker.icon?.stopDensity
            val markerStyle = TransitStopIcons.getDensityStyle(density)
            val scale = resolveIconScale(mapMarker, zoom)
            val styleWithScale = iconProvider.anchorOffsets(markerStyle, scale)
            val markerIcon = createMarkerIcon(mapMarker, zoom, context)
            // Update the existing one
            actions.add(MarkerUpdateWithAnchor(it, markerIcon, styleWithScale))
        }

    // Find the markers that need to be added to the map
    // The set to add are those that are in the given list of markers but not already on the map
    markers
        .filter { it !in displayedMarkers }
        .forEach {
            // Keys stored in markerStates with a null value are not treated as displayed, so they
            // are added again here.
            val mapMarker = it.mapMarker
            val density = mapMarker.icon?.stopDensity
            val markerStyle = TransitStopIcons.getDensityStyle(density)
            val scale = resolveIconScale(mapMarker, zoom)
            val styleWithScale = iconProvider.anchorOffsets(markerStyle, scale)
            val markerIcon = createMarkerIcon(mapMarker, zoom, context)
            // Add a new marker
            actions.add(MarkerAddWithAnchor(it, markerIcon, styleWithScale))
        }

    // The map and markerStates change only from here on; an empty incoming collection removes
    // every displayed marker.
    execute(actions)
}
