package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.map.marker.MapMarkerAdd
import app.map.marker.MarkerBase as MapMarkerOp
import app.map.marker.MapMarkerRemove
import app.map.marker.MapMarkerUpdate
import app.ui.wiring.StopMapper
import app.util2.ClockAndCurveUtils
import com.google.android.gms.maps.CameraUpdateFactory
import mapmarker.Vehicle
import mapmarker.VehicleMarker
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reconcile the current set of displayed vehicles with a new set of vehicles
 */
suspend fun GoogleMapVehicleManager.displayVehicles(vehicles: Collection<VehicleMarker>, context: Context) {
    // Calls run one at a time; unlocking in finally keeps a failed diff from leaving the lock
    // held.
    mutex.lock()
    try {
        // This work should not be done on the UI thread
        withContext(Dispatchers.Default) {
            // Pause the upstream execution channel while performing our diff
            eventChannel.await()

            // Drop vehicles whose timestamp is too old, then find the difference between the current set of
            // pending markers and the markers requested for display
            val markersToDisplay = vehicles.filter { it.timestamp.plus(
                    animationDurationLazy.value,
                    ChronoUnit.MILLIS
                ).isBefore(ClockAndCurveUtils.now(clock)).not() }
            // Tracked markers that are absent from the new set, or were dropped as too old, are
            // removed.
            val markersToRemove = pendingMarkers.keys - markersToDisplay.toSet()

            val ops = mutableListOf<MapMarkerOp>()

            /**
             * For each of the markers that can be removed, create a MapMarkerRemove
             */
            markersToRemove.forEach { marker ->
                ops.add(MapMarkerRemove(marker))
            }

            /**
             * For each of the markers that can be added, create a MapMarkerAdd
             */
            (markersToDisplay - pendingMarkers.keys)
                .forEach { marker ->
                ops.add(MapMarkerAdd(marker, getVehicleIcon(marker, context)))
            }

            /**
             * For any markers we are already displaying, create a MapMarkerUpdate
             */
            (markersToDisplay intersect pendingMarkers.keys)
                .forEach { marker ->
                    ops.add(MapMarkerUpdate(marker, getVehicleIcon(marker, context)))
                }

            // Ops are queued as removals, then additions, then updates to markers already shown.
            execute(ops)
        }
    } finally {
        mutex.unlock()
    }


    // This runs after the lock is released, on the main thread, because it touches map markers and
    // the camera.
    withContext(Dispatchers.Main) {
        // If we have a vehicleId stored, emit an event for that vehicle once its marker is shown
        selectedMarkerId?.let { id ->
            pendingMarkers.keys.firstOrNull { it.id == id }?.let { marker ->
                eventSubject.onNext(Vehicle(marker))
                // The stored id is cleared so the event is emitted only once.
                selectedMarkerId = null
            }
        }

       // Only the first vehicle flagged as selected is followed.
       val selectedVehicle = vehicles.find { it.selected == true }

        if (selected) {
            // Hide the info window on all other markers
            pendingMarkers.entries.forEach {
                if (it.key != selectedVehicle) {
                    it.value.hideInfoWindow()
                }
            }
        }

        if (selectedVehicle != null) {
            // A vehicle that differs from the last one seen, including after a reset to null,
            // re-enables camera following.
            if (selectedRouteId != selectedVehicle.id) {
                // Re-snap the camera to center on the selected vehicle if it differs from the one we last saw
                active = true
            }
            selectedRouteId = selectedVehicle.id

            if (selected) {
                pendingMarkers[selectedVehicle]?.showInfoWindow()
            }

            if (active) {
                // Centres on the vehicle at zoom 16 over 2000 ms.
                mapHost?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        StopMapper.toLatLng(
                            selectedVehicle.location!!
                        ), 16f
                    ), 2000, null
                )
            }
        } else {
            // If no selected vehicle is going to be displayed, disable any selected mode
            selectedRouteId = null
            // Clearing both means the next selected vehicle will centre the camera again.
            active = false
        }
    }
}
