package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.ticketing.nav.PelmeTorViewModel

/**
 * Koin view model definition that builds [PelmeTorViewModel] from the scope.
 */
class PurchaseSelectTravelTokenViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * One dependency resolved by type; a missing binding makes get() throw during this call.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return PelmeTorViewModel(
            scope.get()
        )
    }
}
