/*
 * Builds a coroutine block that converts the camera target from latitude and longitude into screen
 * pixel coordinates and writes it to the shared selectedPoint state.
 */
package travel.ticketless.app.activities.locationSelection.composable

import android.graphics.Point
import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

// Stores the screen position of the camera target once the map projection is available.
internal fun selectedPointUpdate(
    cameraPositionState: CameraPositionState,
    selectedPoint: MutableState<Point?>
): suspend CoroutineScope.() -> Unit = {
    cameraPositionState.projection
        ?.let { projection ->
            cameraPositionState.position.target.let { latLng ->
                val point: Point? = projection.toScreenLocation(latLng)
                // When the projection is null or no point comes back, the previous value is kept,
                // so selectedPoint can stay null or stale.
                if (point != null) {
                    selectedPoint.value = point
                }
            }
        }
}
