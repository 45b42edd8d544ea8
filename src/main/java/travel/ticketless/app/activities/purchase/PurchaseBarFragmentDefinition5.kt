/*
 * Builds a PurchaseBarProgressFragment, which takes no dependencies, so nothing is looked up in
 * the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarProgressFragment

/**
 * Koin fragment definition that builds [PurchaseBarProgressFragment].
 */
class PurchaseBarFragmentDefinition5 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // A new instance is constructed on each invocation.
        return PurchaseBarProgressFragment(

        )
    }
}
