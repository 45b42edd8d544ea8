/*
 * Builds a PurchaseBarConfirmEmailFragment with its single dependency fetched from the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarConfirmEmailFragment

/**
 * Koin fragment definition that builds [PurchaseBarConfirmEmailFragment] from the scope.
 */
class PurchaseBarFragmentDefinition3 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // If the scope has no definition for that parameter's type, Koin throws during this
        // lookup.
        return PurchaseBarConfirmEmailFragment(
            scope.get()
        )
    }
}
