/*
 * Builds a PurchaseBarFragment by resolving its three constructor dependencies from the given
 * scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarFragment

/**
 * Koin fragment definition that builds [PurchaseBarFragment] from the scope.
 */
class PurchaseBarFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Each get() takes its type from the matching constructor parameter, and the lookups run
        // left to right.
        return PurchaseBarFragment(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
