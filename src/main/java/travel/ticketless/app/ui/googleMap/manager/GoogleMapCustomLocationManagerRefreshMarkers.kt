/*
 * Redraws the markers already recorded, rebuilding each holder so its size class matches the new
 * zoom, and orders them with DistanceComparator when a camera center is known. It logs the marker
 * count at INFO before drawing, and all of it runs under the shared mutex inside a coroutineScope.
 */
package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.gms.maps.model.LatLng
import app.alerts.ui.ClassUtils
import app.map.marker.DisplayedMarkerHolder
import app.map.marker.DistanceComparator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import app.logging.LogMessage
import app.logging.Logger2
import java.util.Date

internal suspend fun GoogleMapCustomLocationManager.refreshMarkers(
    cameraCenter: LatLng?,
    zoom: Float,
    context: Context,
) = coroutineScope {
    mutex.withLock {
        // Only mapMarker is taken from each key; the size class is recomputed for this zoom.
        var sorted = displayedMarkers.keys.toList().map { marker ->
            DisplayedMarkerHolder(
                mapMarker = marker.mapMarker,
                sizeClass = getIconSize(marker.mapMarker, zoom)
            )
        }
        if (cameraCenter != null) {
            sorted = sorted.sortedWith(DistanceComparator(cameraCenter, 0))
        }
        // The logged class is taken from the coroutine scope, not from the manager.
        val loggerClass = ClassUtils.classOf(this@coroutineScope)
        val level = LogLevel.INFO
        // The stack walk and message are built only when INFO is enabled.
        if (Logger2.isEnabled(level)) {
            val stackTrace = Thread.currentThread().stackTrace
            // Pick the caller's frame when the stack is deep enough, else the last one
            val element = when {
                stackTrace.isEmpty() -> null
                // For example, a three-frame stack takes index 2, its last frame, while a
                // ten-frame stack takes index 4.
                stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                else -> stackTrace[4]
            }
            val message = "Re-displaying ${sorted.size} markers at zoom=$zoom"
            Logger2.log(
                LogMessage(
                    message,
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    loggerClass,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }
        drawMarkers(sorted, zoom, context)
    }
}
