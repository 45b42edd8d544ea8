package travel.ticketless.app.activities.routeInformation.composable.components

import androidx.fragment.app.Fragment

/**
 * As a singleton, every caller shares one instance; the fragment is ignored.
 */
object RouteMapFragmentViewFragmentCallback : (Fragment) -> Unit {
    // No-op callback for the map fragment.
    override fun invoke(p1: Fragment) {}
}
