/*
 * Builds a ProductListFragment by resolving its five constructor dependencies from the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.productList.ProductListFragment

/**
 * Koin fragment definition that builds [ProductListFragment] from the scope.
 */
class PurchaseProductListFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Changing the fragment's constructor changes the types requested here, since each get()
        // is typed by its position.
        return ProductListFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
