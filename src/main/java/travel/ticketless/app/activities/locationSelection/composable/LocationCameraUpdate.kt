/*
 * Produces a coroutine block that places the map camera on a LocationInput's location and zoom,
 * with bearing and tilt reset to zero. The shared hasCameraMoved flag chooses between a jump and
 * an animation, and it is set after the first change of target.
 */
package travel.ticketless.app.activities.locationSelection.composable

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope
import location.LocationInput
import maps.toLatLng

// Moves the camera to the requested location: animated once the camera has been placed before, instant otherwise.
internal fun locationCameraUpdate(
    locationInput: LocationInput,
    cameraPositionState: CameraPositionState,
    hasCameraMoved: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    locationInput.let { _ ->
        val newCameraPosition = CameraPosition(locationInput.location.toLatLng(), locationInput.zoom, 0.0f, 0.0f)
        // Skipped when the target already matches, so repeated runs with the same location leave
        // the camera and flag unchanged; a change of zoom alone is skipped too.
        cameraPositionState.let { state ->
            if (newCameraPosition.target != state.position.target) {
                val moved = hasCameraMoved.value
                if (moved) {
                    // Integer.MAX_VALUE is passed as the animation duration in milliseconds.
                    state.animate(CameraUpdateFactory.newCameraPosition(newCameraPosition), Integer.MAX_VALUE)
                } else {
                    if (moved) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The first placement jumps without animation.
                    state.move(CameraUpdateFactory.newCameraPosition(newCameraPosition))
                }
                // Set after either branch, so only the first target change is instant and later
                // ones animate.
                hasCameraMoved.value = true
            }
        }
    }
}
