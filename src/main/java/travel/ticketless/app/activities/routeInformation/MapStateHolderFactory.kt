/*
 * Supplies a new MapStateHolder, which takes no constructor arguments, so the scope and
 * ParametersHolder go unused.
 */
package travel.ticketless.app.activities.routeInformation

import app.map.MapStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MapStateHolderFactory : Function2<Scope, ParametersHolder, MapStateHolder> {

    override fun invoke(scope: Scope, params: ParametersHolder): MapStateHolder {
        return MapStateHolder()
    }
}
