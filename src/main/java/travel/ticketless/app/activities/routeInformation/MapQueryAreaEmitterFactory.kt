/*
 * Creates a MapQueryAreaEmitter with its one dependency resolved from the Koin scope by the
 * constructor's parameter type; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import app.map.marker.MapQueryAreaEmitter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MapQueryAreaEmitterFactory : Function2<Scope, ParametersHolder, MapQueryAreaEmitter> {

    override fun invoke(scope: Scope, params: ParametersHolder): MapQueryAreaEmitter {
        return MapQueryAreaEmitter(scope.get())
    }
}
