/*
 * Creates a ProductVariantStore through its no-argument constructor. It reads neither the scope
 * nor the parameters, so no missing definition can make it fail.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import productvariants.ProductVariantStore

class SearchNearbyVehiclesModuleScopedOf1 : Function2<Scope, DefinitionParameters,
    ProductVariantStore> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): ProductVariantStore =
      ProductVariantStore()
}
