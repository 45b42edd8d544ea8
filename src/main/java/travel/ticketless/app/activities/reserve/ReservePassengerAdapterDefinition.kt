/*
 * Creates a PassengerAdapter whose config is the scope's AppSettingsProvider. The lookup type is
 * stated explicitly rather than inferred from the parameter.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.passengers.PassengerAdapter
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReservePassengerAdapterDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return PassengerAdapter(
            config = scope.get<AppSettingsProvider>()
        )
    }
}
