package travel.ticketless.app.activities.routeInformation.fragment

import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * Permission-result callback. It keeps a reference to the fragment to reach its view model,
 * location manager and reporter.
 */
class LocationPermissionCallback(
    private val scope: CoroutineScope,
    private val fragment: RouteInformationMapFragment,
) : (Map<String, Boolean>) -> Unit {

    // Moves the map to the current location once any location permission is granted
    override fun invoke(permissions: Map<String, Boolean>) {
        // Either permission alone is enough, so coarse location also moves the map.
        if (permissions.values.any { it }) {
            scope.launch(Dispatchers.IO) {
                try {
                    fragment.viewModel.updateLocation(
                        (fragment.locationManager as ZenbeVoLocationManager).fetch().await(),
                        11f,
                    )
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    // Failures are reported and swallowed; a cancellation is passed on.
                    fragment.errorReporter.reportCrash(e)
                }
            }
        }
    }
}
