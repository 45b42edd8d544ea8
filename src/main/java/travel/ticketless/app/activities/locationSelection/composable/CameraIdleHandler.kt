/*
 * Builds a coroutine block that reads the camera state once when launched and does not watch it
 * afterwards, forwarding the target position and zoom to onCameraIdle.
 */
package travel.ticketless.app.activities.locationSelection.composable

import co.zenbevo.android.lib.location.LocationModel
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

// Reports the map centre and zoom once a user gesture has stopped moving the camera.
internal fun cameraIdleHandler(
    cameraPositionState: CameraPositionState,
    onCameraIdle: (LocationModel, Float) -> Unit
): suspend CoroutineScope.() -> Unit = {
    cameraPositionState.let { state ->
        if (!state.isMoving && state.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
            // Reached only when the camera is still and its last move began from a gesture, so
            // programmatic moves such as those in locationCameraUpdate are skipped; bearing and
            // tilt are dropped.
            val location = LocationModel(state.position.target.latitude, state.position.target.longitude)
            val zoom = state.position.zoom
            onCameraIdle(location, zoom)
        }
    }
}
