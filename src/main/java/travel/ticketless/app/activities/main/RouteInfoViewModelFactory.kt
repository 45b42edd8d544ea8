/*
 * Returns a new RouteInfoViewModel through its no-argument constructor; both the Koin scope and
 * the definition parameters go unused.
 */
package travel.ticketless.app.activities.main

import app.infopanel.RouteInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

class RouteInfoViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        RouteInfoViewModel()
}
