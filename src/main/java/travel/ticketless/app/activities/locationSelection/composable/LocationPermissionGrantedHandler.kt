/*
 * Same steps as locationGrantedHandler: suspends for the current location, then passes it with the
 * request's zoom to onLocationGranted, which is not reached if the provider throws.
 */
package travel.ticketless.app.activities.locationSelection.composable

import co.zenbevo.android.lib.location.LocationModel
import kotlinx.coroutines.CoroutineScope
import location.LocationInput

internal fun locationPermissionGrantedHandler(
    locationRequest: LocationInput,
    locationProvider: suspend () -> LocationModel,
    onLocationGranted: (LocationModel, Float) -> Unit
): suspend CoroutineScope.() -> Unit = {
    val locationModel = locationProvider()
    onLocationGranted(locationModel, locationRequest.zoom)
}
