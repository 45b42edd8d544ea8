/*
 * Builds a SmartcardProductListFragment through its no-argument constructor, so neither the scope
 * nor the parameters are read.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListFragment

/**
 * Koin fragment definition that builds [SmartcardProductListFragment].
 */
class PurchaseSmartcardProductListFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // A new fragment is returned on every invocation.
        return SmartcardProductListFragment(

        )
    }
}
