/*
 * Callback that takes a URL string and opens it through UrlHelper, passing along the receiver's
 * host and activity.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapContract
import app.main.handlers.RouteInformationListener
import app.util2.UrlHelper

internal class RouteInformationRouteOpenUrl(private val receiver: Any) : (String) -> Unit {
    /**
     * p1 is the URL to open; the receiver must implement both MapContract and
     * RouteInformationListener.
     */
    override fun invoke(p1: String) {
        (receiver as MapContract as RouteInformationListener).run {
            UrlHelper.openUrl(host, p1, activity)
        }
    }
}
