/*
 * Produces a RouteInformationListener from the scope's RouteInformationActivity and one inferred
 * dependency, the same construction as RouteInformationListenerFactory; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.main.handlers.RouteInformationListener

class RouteInformationSyncContextFactory : Function2<Scope, ParametersHolder, RouteInformationListener> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteInformationListener {
        return RouteInformationListener(scope.get<RouteInformationActivity>(), scope.get())
    }
}
