/*
 * Builds a PurchaseBarAddFragment from two dependencies resolved out of the Koin scope. The
 * definition parameters are not read.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarAddFragment

/**
 * Koin fragment definition that builds [PurchaseBarAddFragment] from the scope.
 */
class PurchaseBarFragmentDefinition2 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Argument order follows the constructor, since each lookup is typed by its parameter
        // slot.
        return PurchaseBarAddFragment(
            scope.get(),
            scope.get()
        )
    }
}
