/*
 * Builds a ProductVariantsFactory from three dependencies resolved by type from the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.checkout.ProductVariantsFactory

/**
 * Koin factory definition that builds [ProductVariantsFactory] from the scope.
 */
class PurchaseProductVariantsFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Each invocation creates a new instance. The parameters are not read.
        return ProductVariantsFactory(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
