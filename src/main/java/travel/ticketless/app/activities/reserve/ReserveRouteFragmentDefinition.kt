/*
 * Builds a SelectRouteFragment from four scope lookups, each with an explicit type argument:
 * RouteAdapter, RouteCoordinator, ErrorMapper and AppSettingsProvider. The adapter passed in is
 * whatever the scope's RouteAdapter definition produces. The definition parameters are not used.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import Al.RouteCoordinator
import app.dispatch.RouteAdapter
import app.reserve2.ErrorMapper
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.route.SelectRouteFragment

class ReserveRouteFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Here configManager resolves to AppSettingsProvider;
        // all four lookups must succeed before the fragment is built.
        return SelectRouteFragment(
            adapter = scope.get<RouteAdapter>(),
            coordinator = scope.get<RouteCoordinator>(),
            errorMapper = scope.get<ErrorMapper>(),
            configManager = scope.get<AppSettingsProvider>()
        )
    }
}
