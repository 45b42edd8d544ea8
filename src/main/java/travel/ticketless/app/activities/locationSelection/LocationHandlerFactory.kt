/*
 * A Koin factory that builds a LocationHandler around the LocationSelectionActivity found in the
 * scope, ignoring any passed parameters.
 */
package travel.ticketless.app.activities.locationSelection

import handlers.LocationHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocationHandlerFactory : (Scope, ParametersHolder) -> LocationHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationHandler {
        return scope.get<LocationSelectionActivity>().let(::LocationHandler)
    }
}
