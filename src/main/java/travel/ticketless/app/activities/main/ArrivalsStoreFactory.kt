/*
 * Builds an ArrivalsStore for Koin by resolving its LocationSource from the given scope;
 * definition parameters are ignored.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.di.modules2.LocationSource
import app.store.ArrivalsStore

class ArrivalsStoreFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ArrivalsStore(scope.get<LocationSource>())
}
