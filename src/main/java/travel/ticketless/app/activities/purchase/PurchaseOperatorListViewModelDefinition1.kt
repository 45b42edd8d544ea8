package travel.ticketless.app.activities.purchase

import operatorlist.OperatorListViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin view model definition that builds [OperatorListViewModel] from the scope.
 */
class PurchaseOperatorListViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Three arguments resolved by type; the definition parameters go unused, so callers cannot
     * pass values through.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return OperatorListViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
