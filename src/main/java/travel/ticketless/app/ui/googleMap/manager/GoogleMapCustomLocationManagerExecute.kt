/*
 * Applies each change in list order by its runtime type; items of any other type are skipped
 * without error.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.map.marker.DisplayedMarkerAddWithAnchor
import app.map.marker.DisplayedMarkerRemove
import app.map.marker.DisplayedMarkerUpdateWithAnchor

internal suspend fun GoogleMapCustomLocationManager.execute(changes: List<Any>){
    for (change in changes) {
        when (change) {
            is DisplayedMarkerRemove -> removeMarker(change)
            is DisplayedMarkerUpdateWithAnchor -> updateMarker(change)
            is DisplayedMarkerAddWithAnchor -> addMarker(change)
        }
    }
}
