/*
 * Builds a ProductVariantAdapter from an IconManager and a CoroutineConfig looked up in the Koin
 * scope. Every invoke constructs a new adapter, and a missing definition for either type makes the
 * lookup throw.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import app.alerts.di.IconManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import productvariants.ProductVariantAdapter

class SearchNearbyVehiclesModuleFactoryOf1 : Function2<Scope, DefinitionParameters,
    ProductVariantAdapter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): ProductVariantAdapter {
    val iconManager: IconManager = scope.get()
    val config: CoroutineConfig = scope.get()
    return ProductVariantAdapter(iconManager, config)
  }
}
