/*
 * Builds a GiftingFragment from two dependencies resolved out of the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment

/**
 * Koin fragment definition that builds [GiftingFragment] from the scope.
 */
class PurchaseGiftingFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The argument types come from GiftingFragment's constructor, so both lookups follow its
        // signature.
        return GiftingFragment(
            scope.get(),
            scope.get()
        )
    }
}
