/*
 * No-argument callback that forwards a back press to the receiver's handleBack.
 */
package travel.ticketless.app.activities.routeInformation.composable

import app.map.MapContract
import app.main.handlers.RouteInformationListener

internal class MapExpandedRouteBackAction(private val receiver: Any) : () -> Unit {
    /**
     * The receiver must implement both MapContract and RouteInformationListener, or the cast
     * throws ClassCastException.
     */
    override fun invoke() {
        (receiver as MapContract as RouteInformationListener).handleBack()
    }
}
