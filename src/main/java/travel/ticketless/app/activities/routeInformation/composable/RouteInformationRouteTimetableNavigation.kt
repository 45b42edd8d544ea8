/*
 * No-argument callback that navigates the receiver's activity to the RouteTimetable screen of the
 * route information contract.
 */
package travel.ticketless.app.activities.routeInformation.composable

import androidx.navigation.findNavController
import app.map.MapContract
import app.main.handlers.RouteInformationListener
import travel.ticketless.app.activities.routeInformation.RouteInformationContract.Screen.RouteTimetable

internal class RouteInformationRouteTimetableNavigation(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as MapContract as RouteInformationListener).run {
            // The NavController comes from the activity's content view, so one must be attached
            // there before this is invoked, or the lookup throws.
            activity.findNavController(android.R.id.content)
                .navigate(RouteTimetable)
        }
    }
}
