/*
 * Builds an ArrivalsAdapter from a Koin scope. Each of its five constructor arguments comes from
 * scope.get(), typed by the parameter it fills, and the ParametersHolder goes unused.
 */
package travel.ticketless.app.activities.routeInformation

import app.agencyinfo.transforms.ArrivalsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalsAdapterFactory : Function2<Scope, ParametersHolder, ArrivalsAdapter> {

    override fun invoke(scope: Scope, params: ParametersHolder): ArrivalsAdapter {
        return ArrivalsAdapter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
