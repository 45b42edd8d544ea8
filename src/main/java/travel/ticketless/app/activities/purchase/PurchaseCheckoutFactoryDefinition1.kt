/*
 * Builds a BasketAdapter from six scope-resolved dependencies and returns a new adapter on each
 * invocation.
 */
package travel.ticketless.app.activities.purchase

import app.billing.BasketAdapter
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [BasketAdapter] from the scope.
 */
class PurchaseCheckoutFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // If two parameters share a type, both receive whatever the scope provides for that type.
        return BasketAdapter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
