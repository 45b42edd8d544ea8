/*
 * Builds a PurchaseBarSignInFragment from two dependencies resolved by type from the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarSignInFragment

/**
 * Koin fragment definition that builds [PurchaseBarSignInFragment] from the scope.
 */
class PurchaseBarFragmentDefinition6 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * The definition parameters are unused, so callers cannot pass values in through them.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return PurchaseBarSignInFragment(
            scope.get(),
            scope.get()
        )
    }
}
