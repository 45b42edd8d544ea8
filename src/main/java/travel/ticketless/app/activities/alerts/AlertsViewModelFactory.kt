/*
 * Koin definition function that builds an AlertsViewModel around the AlertsSource resolved in the
 * given scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.alerts

import app.alerts.viewmodel.AlertsViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.routes.AlertsSource

class AlertsViewModelFactory : Function2<Scope, DefinitionParameters, AlertsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlertsViewModel {
        return AlertsViewModel(
            scope.get<AlertsSource>()
        )
    }
}
