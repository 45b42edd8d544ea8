/*
 * Creates a RouteLozengeAdapter with its single constructor dependency resolved from the Koin
 * scope by inferred type; params is ignored.
 */
package travel.ticketless.app.activities.routeInformation

import app.ui.adapters.RouteLozengeAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RouteLozengeAdapterFactory : Function2<Scope, ParametersHolder, RouteLozengeAdapter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteLozengeAdapter {
        return RouteLozengeAdapter(scope.get())
    }
}
