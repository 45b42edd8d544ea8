package travel.ticketless.app.activities.purchase

import alloperators.AllOperatorViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [AllOperatorViewModel] from the scope.
 */
class PurchaseOperatorListFactoryDefinition2 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Each call constructs a new view model around one dependency resolved by type.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return AllOperatorViewModel(
            scope.get()
        )
    }
}
