/*
 * Produces the callback for a permission request result, which maps permission names to granted
 * flags.
 */
package travel.ticketless.app.activities.locationSelection.composable

import co.zenbevo.android.lib.location.LocationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationInput

// Fetches the current location as soon as any of the requested permissions was granted.
internal fun permissionResultHandler(
    coroutineScope: CoroutineScope,
    locationProvider: suspend () -> LocationModel,
    onLocationGranted: (LocationModel, Float) -> Unit,
    locationInput: LocationInput
): (Map<String, Boolean>) -> Unit {
    return { permissions ->
        val hasLocationPermission = permissions.values.any { isGranted -> isGranted }
        // Any true value is enough; an empty map or all false values launch nothing.
        if (hasLocationPermission) {
            // Launched in the given scope because the result callback itself cannot suspend.
            coroutineScope.launch(
                block = locationPermissionGrantedHandler(locationInput, locationProvider, onLocationGranted)
            )
        }
    }
}
