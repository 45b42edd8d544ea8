/*
 * Builds a ProductAdapter from four scope-resolved dependencies and returns a new adapter on each
 * invocation.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import productlist.nav.ProductAdapter

/**
 * Koin factory definition that builds [ProductAdapter] from the scope.
 */
class PurchaseProductListFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Lookups run left to right in constructor order.
        return ProductAdapter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
