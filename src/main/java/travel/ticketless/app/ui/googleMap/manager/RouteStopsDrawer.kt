/*
 * Draws a route's stop markers once the map is visible. It fits the camera to the stops, adds the
 * markers through the manager, then reports on visibilityEvents whether any stops exist.
 */
package travel.ticketless.app.ui.googleMap.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.logging.Logger2
import travel.ticketless.app.ui.googleMap.GoogleMapContract
import utils.loggerClass

class RouteStopsDrawer(private val manager: GoogleMapRouteManager,
                       private val stops: List<GoogleMapContract.RouteManager.Stop>,
                       private val stopName: String,
                       private val color: Int?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        manager.visibleState.first { it }

        try {
            withContext(Dispatchers.Default) {
                // Bounds are computed on Default, and CameraBoundsUpdater itself switches to Main
                // for the camera move.
                CameraBoundsUpdater(stops, manager).invoke()
            }

            manager.addRouteMarkers(stops, stopName, color)

            manager.visibilityEvents.onNext(stops.isNotEmpty())
        } catch (e: RuntimeException) {
            // A failure in any step skips the steps after it and is only logged.
            Logger2.error(loggerClass(scope), "=== Unable to draw route markers -> $e", e)
        }
    }
}
