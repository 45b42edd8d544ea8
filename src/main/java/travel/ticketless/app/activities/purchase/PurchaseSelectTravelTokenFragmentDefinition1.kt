/*
 * Builds a SelectTravelTokenFragment from two dependencies resolved from the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.selectTravelToken.SelectTravelTokenFragment

/**
 * Koin fragment definition that builds [SelectTravelTokenFragment] from the scope.
 */
class PurchaseSelectTravelTokenFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The definition parameters are ignored, so both values must be resolvable from the scope
        // when the fragment is created.
        return SelectTravelTokenFragment(
            scope.get(),
            scope.get()
        )
    }
}
