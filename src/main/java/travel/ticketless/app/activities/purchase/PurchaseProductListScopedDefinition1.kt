/*
 * Builds a ProductListCache with no constructor arguments. Nothing is read from the scope or the
 * parameters.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import productlist.nav.ProductListCache

/**
 * Koin scoped definition that builds [ProductListCache].
 */
class PurchaseProductListScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // A new cache is created on every invocation.
        return ProductListCache(

        )
    }
}
