/*
 * Builds a RouteInformationListener from the RouteInformationActivity bound in the Koin scope plus
 * one more dependency inferred from the constructor. That activity must be resolvable in the scope
 * passed in.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.main.handlers.RouteInformationListener

class RouteInformationListenerFactory : Function2<Scope, ParametersHolder, RouteInformationListener> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteInformationListener {
        return RouteInformationListener(scope.get<RouteInformationActivity>(), scope.get())
    }
}
