/*
 * Creates a GiftingRouteStore through its no-argument constructor without reading the scope or the
 * parameters, so no missing definition can make it fail.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import routelist.GiftingRouteStore

class SearchRoutesModuleScopedOf1 : Function2<Scope, DefinitionParameters,
    GiftingRouteStore> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): GiftingRouteStore =
      GiftingRouteStore()
}
