/*
 * Koin definition function that returns a new AlertsStore on every call, ignoring its arguments.
 */
package travel.ticketless.app.activities.alerts

import alerts.AlertsStore
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class AlertsStoreFactory : Function2<Scope, DefinitionParameters, AlertsStore> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlertsStore = AlertsStore()
}
