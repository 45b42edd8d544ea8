/*
 * No-argument callback that navigates the receiver's activity to the RouteMap screen of the route
 * information contract.
 */
package travel.ticketless.app.activities.routeInformation.composable

import androidx.navigation.findNavController
import app.map.MapContract
import app.main.handlers.RouteInformationListener
import travel.ticketless.app.activities.routeInformation.RouteInformationContract.Screen.RouteMap

internal class RouteInformationRouteMapNavigation(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as MapContract as RouteInformationListener).run {
            // The NavController is looked up on the activity's content view, so a NavController
            // must be attached there before this runs, or the lookup throws.
            activity.findNavController(android.R.id.content)
                .navigate(RouteMap)
        }
    }
}
