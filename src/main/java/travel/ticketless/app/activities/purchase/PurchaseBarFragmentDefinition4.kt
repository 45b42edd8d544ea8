/*
 * Builds a PurchaseBarPaymentFragment by resolving four constructor dependencies from the Koin
 * scope, one per get() call.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarPaymentFragment

/**
 * Koin fragment definition that builds [PurchaseBarPaymentFragment] from the scope.
 */
class PurchaseBarFragmentDefinition4 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Changing the fragment's constructor parameters changes which types are requested here,
        // because each get() is typed by its slot.
        return PurchaseBarPaymentFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
