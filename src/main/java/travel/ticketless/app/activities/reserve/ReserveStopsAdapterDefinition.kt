/*
 * Creates a StopsAdapter whose clickListener is the scope's AppSettingsProvider instance. That
 * instance is requested explicitly by type.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import evdevel.StopsAdapter
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveStopsAdapterDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return StopsAdapter(
            clickListener = scope.get<AppSettingsProvider>()
        )
    }
}
