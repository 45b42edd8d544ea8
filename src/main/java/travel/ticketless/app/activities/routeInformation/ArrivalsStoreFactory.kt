/*
 * Makes an ArrivalsStore with one dependency pulled from the Koin scope by inferred type; call
 * parameters are ignored.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.store.ArrivalsStore

class ArrivalsStoreFactory : Function2<Scope, ParametersHolder, ArrivalsStore> {

    override fun invoke(scope: Scope, params: ParametersHolder): ArrivalsStore {
        return ArrivalsStore(scope.get())
    }
}
