package travel.ticketless.app.activities.purchase

import app.pelmetor.mapping.SmartcardMapper
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [SmartcardMapper] from the scope.
 */
class PurchaseSmartcardProductListFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * One argument resolved by type; each call produces a new mapper around it.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return SmartcardMapper(
            scope.get()
        )
    }
}
