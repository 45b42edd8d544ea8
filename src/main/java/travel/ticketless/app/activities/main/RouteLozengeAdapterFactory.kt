/*
 * Creates a RouteLozengeAdapter, resolving its one constructor dependency from the scope by the
 * parameter's declared type.
 */
package travel.ticketless.app.activities.main

import app.ui.adapters.RouteLozengeAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val routeLozengeAdapterFactory = {
        scope: Scope,
        params: DefinitionParameters,
    ->
    RouteLozengeAdapter(
        scope.get()
    )
}
