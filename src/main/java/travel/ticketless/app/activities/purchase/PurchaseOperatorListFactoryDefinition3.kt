/*
 * Builds a NearbyOperatorViewModel from one dependency fetched from the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import nearbyoperators.NearbyOperatorViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [NearbyOperatorViewModel] from the scope.
 */
class PurchaseOperatorListFactoryDefinition3 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Koin throws here if the scope cannot supply that parameter's type.
        return NearbyOperatorViewModel(
            scope.get()
        )
    }
}
