/*
 * Yields a RouteInfoViewModel built with no constructor arguments; the Koin scope and call
 * parameters passed in are not used.
 */
package travel.ticketless.app.activities.routeInformation

import app.infopanel.RouteInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RouteInfoViewModelFactory : Function2<Scope, ParametersHolder, RouteInfoViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteInfoViewModel {
        return RouteInfoViewModel()
    }
}
