/*
 * Builds a PostPurchaseFragment from four dependencies taken from the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.postPurchase.PostPurchaseFragment

/**
 * Koin fragment definition that builds [PostPurchaseFragment] from the scope.
 */
class PurchasePostFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The fragment is returned as Any?, so any cast back to PostPurchaseFragment happens in
        // the caller.
        return PostPurchaseFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
