package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import smartcardlist.SmartcardProductListLoader

/**
 * Koin scoped definition that builds [SmartcardProductListLoader].
 */
class PurchaseSmartcardProductListScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Built with the products manager resolved by type from the scope; the parameters are not read.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return SmartcardProductListLoader(
            scope.get()
        )
    }
}
