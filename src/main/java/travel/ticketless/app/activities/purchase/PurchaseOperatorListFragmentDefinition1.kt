/*
 * Builds an OperatorListFragment from six dependencies, each resolved from the scope by its
 * constructor parameter's type.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment

/**
 * Koin fragment definition that builds [OperatorListFragment] from the scope.
 */
class PurchaseOperatorListFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The order of the get() calls mirrors the constructor. If a lookup fails, construction
        // stops and no fragment is returned.
        return OperatorListFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
