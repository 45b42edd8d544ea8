/*
 * Creates a NearbyStopsStore through its no-argument constructor and reads nothing from the scope,
 * so no missing definition can make it fail.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import stops.NearbyStopsStore

class SearchNearbyStopListModuleScopedOf1 : Function2<Scope, DefinitionParameters,
    NearbyStopsStore> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyStopsStore =
      NearbyStopsStore()
}
