/*
 * Koin definition function that builds a RouteLoader from the RouteRouter and the settings
 * provider, both resolved in the given scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.alerts

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.routes.RouteLoader
import routing.RouteRouter
import app.settings.AppSettingsProvider

class RouteLoaderFactory : Function2<Scope, DefinitionParameters, RouteLoader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RouteLoader {
        return RouteLoader(
            scope.get<RouteRouter>(),
            scope.get<AppSettingsProvider>()
        )
    }
}
