/*
 * Returns a new LocationErrorMapper on every call. The mapper takes no dependencies, so scope and
 * params go unused.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.search.state.LocationErrorMapper
import org.koin.core.scope.Scope

internal class LocationErrorMapperFactory : Function2<Scope, DefinitionParameters, LocationErrorMapper> {
  override fun invoke(scope: Scope, params: DefinitionParameters): LocationErrorMapper =
      LocationErrorMapper()
}
