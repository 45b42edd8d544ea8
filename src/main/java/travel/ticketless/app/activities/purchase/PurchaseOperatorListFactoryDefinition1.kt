/*
 * Builds a NearbyOperatorRepository with its single dependency resolved from the scope. Each call
 * yields a new repository.
 */
package travel.ticketless.app.activities.purchase

import nearby.NearbyOperatorRepository
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [NearbyOperatorRepository] from the scope.
 */
class PurchaseOperatorListFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The parameters object is not read.
        return NearbyOperatorRepository(
            scope.get()
        )
    }
}
