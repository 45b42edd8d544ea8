/*
 * Builds a TicketsViewModel from five dependencies resolved from the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import productlist.nav.TicketsViewModel

/**
 * Koin view model definition that builds [TicketsViewModel] from the scope.
 */
class PurchaseProductListViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // If any of the five types has no definition the scope can resolve, Koin throws and no
        // view model is built.
        return TicketsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
