/*
 * Wraps a location fetch in a coroutine block that suspends on the provider, then passes the
 * result and the input's zoom to onLocationGranted; if the provider throws, the callback is not
 * called.
 */
package travel.ticketless.app.activities.locationSelection.composable

import co.zenbevo.android.lib.location.LocationModel
import kotlinx.coroutines.CoroutineScope
import location.LocationInput

internal fun locationGrantedHandler(
    locationInput: LocationInput,
    locationProvider: suspend () -> LocationModel,
    onLocationGranted: (LocationModel, Float) -> Unit
): suspend CoroutineScope.() -> Unit = {
    val locationModel = locationProvider()
    onLocationGranted(locationModel, locationInput.zoom)
}
