package travel.ticketless.app.ui.googleMap.manager

import android.animation.ValueAnimator
import app.map.marker.LatLngEvaluator
import app.map.marker.MapMarkerUpdate
import app.ui.animation2.AnimationUpdateHandler
import app.ui.wiring.StopMapper
import mapmarker.VehicleMarker

/**
 * Main method to handle an "update" to an existing vehicle, returns a ValueAnimator to power the
 * animation between the old state & the new state
 */
fun GoogleMapVehicleManager.updateMarker(marker: MapMarkerUpdate) : ValueAnimator? {
    // An untracked marker gets no update and no animator.
    val mapMarker = pendingMarkers[marker.marker]
    return if (mapMarker != null) {
        // If the new marker has any actual difference to the currently known state, perform an update
        // and create a new ValueAnimator
        val didUpdate = (mapMarker.getTag() as VehicleMarker).let {
            with(marker.marker) {
                id != it.id || vehicleDutyId != it.vehicleDutyId ||
                        route != it.route || showRouteOnMarker != it.showRouteOnMarker ||
                        routeColor != it.routeColor || destination != it.destination ||
                        location != it.location || bearing != it.bearing ||
                        currentOccupancy != it.currentOccupancy || selected != it.selected ||
                        timestamp != it.timestamp
            }
        }

        return if (didUpdate) {
            // The new state becomes the baseline for the next comparison.
            mapMarker.setTag(marker.marker)

            mapMarker.setIcon(marker.icon)
            mapMarker.setAlpha(computeMarkerAlpha(marker.marker))

            // Refresh the info window of a selected marker that is currently showing it
            if (mapMarker.isInfoWindowShown() && selected) {
                mapMarker.showInfoWindow()
            }

            val iconOffset = computeIconAnchor(marker.marker)
            mapMarker.setAnchor(iconOffset.first, iconOffset.second)

            val infoOffset = computeInfoAnchor(marker.marker)
            mapMarker.setInfoWindowAnchor(infoOffset.first, infoOffset.second)

            mapMarker.setZIndex(if (marker.marker.selected == true) 8f else 3f)

            // Icon, alpha, anchors and z-index change at once; only a position change yields an
            // animator, which the caller must start.
            if (!StopMapper
                    .toLatLng(marker.marker.location!!)
                    .equals(mapMarker.getPosition()))
            {
                // Animates from the position currently drawn to the new location, so a move never
                // jumps.
                val latLngAnimator =
                    ValueAnimator.ofObject(LatLngEvaluator.INSTANCE, mapMarker.getPosition(), StopMapper.toLatLng(marker.marker.location!!))
                latLngAnimator.addUpdateListener(AnimationUpdateHandler(4, mapMarker))
                latLngAnimator
            } else {
                null
            }
        }
        else {
            null
        }
    } else null
}
