/*
 * Koin definition function that builds AgencyInfoCallbacks from four objects resolved in the given
 * scope: the agency info activity, the ticket repository, the analytics host and the settings
 * provider. The definition parameters are not used. If any of the four cannot be resolved,
 * scope.get throws.
 */
package travel.ticketless.app.activities.agencyInfo

import bundle.AnalyticsHost
import app.main.handlers.AgencyInfoCallbacks
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import tickets.TicketRepository
import app.settings.AppSettingsProvider

class AgencyInfoCallbacksFactory : Function2<Scope, DefinitionParameters, AgencyInfoCallbacks> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AgencyInfoCallbacks {
        return AgencyInfoCallbacks(
            scope.get<AgencyInfoActivity>(),
            scope.get<TicketRepository>(),
            scope.get<AnalyticsHost>(),
            scope.get<AppSettingsProvider>()
        )
    }
}
