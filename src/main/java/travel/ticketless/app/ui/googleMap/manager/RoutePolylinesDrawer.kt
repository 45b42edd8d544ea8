/*
 * Redraws a route as map polylines once the map is visible. It removes and clears everything held
 * in manager.stopMarkers, decodes each encoded string off the main thread, styles it, and adds it
 * to the map. Finally it stores the new polylines back in manager.stopMarkers.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.util.TypedValue
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.Polyline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.logging.Logger2
import utils.loggerClass
import utils.resolveColor

class RoutePolylinesDrawer(private val manager: GoogleMapRouteManager,
                           private val encodedPolylines: List<String>,
                           private val color: Int?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until visibleState emits true, so nothing is removed or drawn before the map is
        // shown.
        manager.visibleState.first { it }

        // Remove all the existing polylines
        manager.stopMarkers.forEach { it.remove() }
        manager.stopMarkers.clear()

        val polylines = arrayListOf<Polyline>()
        encodedPolylines.forEach { encodedPolyline ->
            try {
                // A null map skips only this string, and the loop carries on with the next one.
                val map = manager.map ?: return@forEach

                val polylineOptions = PolylineOptions()

                polylineOptions.addAll(
                        withContext(Dispatchers.Default) {
                            PolylineDecoder(encodedPolyline).invoke()
                        })

                polylineOptions.clickable(false)
                polylineOptions.color(resolveColor(manager.context, color))

                polylineOptions.width(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10F, manager.context.resources.displayMetrics))
                polylineOptions.jointType(JointType.ROUND)

                polylineOptions.startCap(RoundCap())
                polylineOptions.endCap(RoundCap())


                polylineOptions.zIndex(1F)

                map.addPolyline(polylineOptions)?.let { polyline -> polylines.add(polyline) }
            } catch (e: RuntimeException) {
                // A failing polyline is logged and skipped, so the remaining ones still draw.
                Logger2.error(loggerClass(scope), "=== Unable to draw route polyline -> $e", e)
            }
        }

        manager.stopMarkers.addAll(polylines)
    }
}
