/*
 * Builds an OperatorListCache, which has no constructor arguments, so the scope is never queried.
 */
package travel.ticketless.app.activities.purchase

import operatorlist.OperatorListCache
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin scoped definition that builds [OperatorListCache].
 */
class PurchaseOperatorListScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Constructs a new cache on every call.
        return OperatorListCache(

        )
    }
}
