/*
 * Builds a ProductVariantsFragment from three dependencies fetched out of the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment

/**
 * Koin fragment definition that builds [ProductVariantsFragment] from the scope.
 */
class PurchaseProductVariantsFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Arguments are resolved in constructor order, each typed by its parameter. Reordering the
        // constructor therefore needs no change here.
        return ProductVariantsFragment(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
