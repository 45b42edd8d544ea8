/*
 * Builds a NearbyStopsAdapter from an IconManager and a CoroutineConfig resolved from the Koin
 * scope. Each invoke returns a new adapter, and Koin throws if either type has no definition.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import app.alerts.di.IconManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import stops.NearbyStopsAdapter

class SearchNearbyStopListModuleFactoryOf1 : Function2<Scope, DefinitionParameters,
    NearbyStopsAdapter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyStopsAdapter {
    val iconManager: IconManager = scope.get()
    val config: CoroutineConfig = scope.get()
    return NearbyStopsAdapter(iconManager, config)
  }
}
