/*
 * Builds the map icon for one stop. It passes stopIndex through resolveColor and flags the stop as
 * the call marker when its id equals stopId. It then loads the matching bitmap off the main thread
 * through the shared cache in StopCallMarkerLoader.
 */
package travel.ticketless.app.ui.googleMap.manager

import com.google.android.gms.maps.model.BitmapDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import travel.ticketless.app.ui.googleMap.GoogleMapContract
import utils.resolveColor

class StopCallIconLoader(
        private val manager: GoogleMapRouteManager,
        private val stopIndex: Int?,
        private val stop: GoogleMapContract.RouteManager.Stop,
        private val stopId: String
) {

    suspend operator fun invoke(): BitmapDescriptor {

        val numericStopIndex = resolveColor(manager.context, stopIndex)

        val isCallMarker = stop.id == stopId

        val bitmap = withContext(Dispatchers.Default) {
            StopCallMarkerLoader(manager, numericStopIndex, isCallMarker).load()
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
