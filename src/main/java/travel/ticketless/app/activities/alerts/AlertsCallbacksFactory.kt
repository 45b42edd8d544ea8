/*
 * Koin definition function that builds AlertsCallbacks from the alerts activity and the ticket
 * repository, both resolved in the given scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.alerts

import app.main.handlers.AlertsCallbacks
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import tickets.TicketRepository

class AlertsCallbacksFactory : Function2<Scope, DefinitionParameters, AlertsCallbacks> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlertsCallbacks {
        return AlertsCallbacks(
            scope.get<AlertsActivity>(),
            scope.get<TicketRepository>()
        )
    }
}
