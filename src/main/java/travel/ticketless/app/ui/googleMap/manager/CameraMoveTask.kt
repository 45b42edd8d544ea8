/*
 * Moves the map camera so the given bounds fill the view, rounding the pixel padding to an Int;
 * when manager.map is null nothing moves and null is returned.
 */
package travel.ticketless.app.ui.googleMap.manager

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import kotlin.math.roundToInt

class CameraMoveTask(private val manager: GoogleMapRouteManager,
                     private val bounds: LatLngBounds,
                     private val padding: Float) {
    suspend operator fun invoke() =
            manager.map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding.roundToInt()))
}
