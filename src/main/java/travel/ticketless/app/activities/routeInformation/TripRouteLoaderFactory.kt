/*
 * Constructs a RouteLoader from two dependencies resolved in the Koin scope by their constructor
 * parameter types; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.routes.RouteLoader

class TripRouteLoaderFactory : Function2<Scope, ParametersHolder, RouteLoader> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteLoader {
        return RouteLoader(scope.get(), scope.get())
    }
}
