/*
 * Returns a callback that checks the permission state afresh on every call. The location fetch
 * runs in the caller's coroutine scope, not inside the callback.
 */
package travel.ticketless.app.activities.locationSelection.composable

import co.zenbevo.android.lib.location.LocationModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationInput

// Uses the current location when a permission is already granted, otherwise asks for the permissions.
@OptIn(ExperimentalPermissionsApi::class)
internal fun permissionCheckAction(
    permissionState: MultiplePermissionsState,
    coroutineScope: CoroutineScope,
    locationProvider: suspend () -> LocationModel,
    onLocationGranted: (LocationModel, Float) -> Unit,
    locationInput: LocationInput,
): () -> Unit {
    return f@{
        // One granted entry is enough: with two permissions, one granted and one denied, the fetch
        // still runs.
        val isPermissionGranted = permissionState.permissions.any {
            it.status == PermissionStatus.Granted
        }
        if (isPermissionGranted) {
            // launch returns at once and its job is not kept; the provider call and the callback
            // happen later in coroutineScope.
            coroutineScope.launch(
                block = locationGrantedHandler(locationInput, locationProvider, onLocationGranted)
            )
            // Returning early means no permission request is made when a permission is already
            // granted.
            return@f
        }
        // Only shows the request; this callback does not fetch the location after the user
        // answers.
        permissionState.launchMultiplePermissionRequest()
    }
}
