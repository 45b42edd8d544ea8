/*
 * Builds a PurchaseErrorMapper, which takes no constructor arguments, so the scope is not
 * consulted.
 */
package travel.ticketless.app.activities.purchase

import app.billing.PurchaseErrorMapper
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin scoped definition that builds [PurchaseErrorMapper].
 */
class PurchaseCheckoutScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Each call creates a fresh mapper.
        return PurchaseErrorMapper(

        )
    }
}
