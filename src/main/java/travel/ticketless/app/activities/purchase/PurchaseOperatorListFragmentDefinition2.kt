/*
 * Builds an AllOperatorListFragment by resolving its five constructor dependencies from the Koin
 * scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.operatorList.all.AllOperatorListFragment

/**
 * Koin fragment definition that builds [AllOperatorListFragment] from the scope.
 */
class PurchaseOperatorListFragmentDefinition2 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The parameters are ignored, so every value must already be defined where this scope can
        // resolve it.
        return AllOperatorListFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
