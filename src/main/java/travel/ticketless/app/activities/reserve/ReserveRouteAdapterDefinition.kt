/*
 * Creates a RouteAdapter whose host is resolved from the scope as AppSettingsProvider. The
 * explicit type argument decides which registered definition Koin looks up.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.dispatch.RouteAdapter
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveRouteAdapterDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return RouteAdapter(
            host = scope.get<AppSettingsProvider>()
        )
    }
}
