/*
 * Builds a NearbyOperatorListFragment from five dependencies resolved out of the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.operatorList.nearby.NearbyOperatorListFragment

/**
 * Koin fragment definition that builds [NearbyOperatorListFragment] from the scope.
 */
class PurchaseOperatorListFragmentDefinition3 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Each get() infers its requested type from the corresponding constructor parameter, so no
        // explicit type arguments are needed.
        return NearbyOperatorListFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
