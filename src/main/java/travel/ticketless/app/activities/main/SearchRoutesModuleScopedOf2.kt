/*
 * Builds a TransitRouteRepository around a TransitRouteSource taken from the Koin scope. Koin
 * throws at the lookup if no TransitRouteSource is defined, and each invoke constructs a new
 * repository.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.transit.routes.TransitRouteRepository
import transit.TransitRouteSource

class SearchRoutesModuleScopedOf2 : Function2<Scope, DefinitionParameters,
    TransitRouteRepository> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): TransitRouteRepository {
    val source: TransitRouteSource = scope.get()
    return TransitRouteRepository(source)
  }
}
