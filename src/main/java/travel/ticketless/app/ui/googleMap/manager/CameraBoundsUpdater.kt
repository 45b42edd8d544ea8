/*
 * Fits the map camera around a list of stops by building a bounding box from their extreme
 * latitudes and longitudes, then moving the camera on the main thread through CameraMoveTask.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.util.TypedValue
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import travel.ticketless.app.ui.googleMap.GoogleMapContract

class CameraBoundsUpdater(private val stops: List<GoogleMapContract.RouteManager.Stop>,
                          private val manager: GoogleMapRouteManager) {
    suspend operator fun invoke() {
        val lats = stops.map { it.location.latitude }
        val lngs = stops.map { it.location.longitude }

        // For example, stops at (51.5,-0.1) and (48.8,2.3) give corners (48.8,-0.1) and
        // (51.5,2.3); with no stops the box spans the whole globe.
        val bounds = LatLngBounds(
                LatLng(lats.minOrNull() ?: -90.0, lngs.minOrNull() ?: -180.0),
                LatLng(lats.maxOrNull() ?: 90.0, lngs.maxOrNull() ?: 180.0))

        val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32F, manager.context.resources.displayMetrics)

        withContext(Dispatchers.Main) {
            CameraMoveTask(manager, bounds, padding).invoke()
        }
    }
}
