/*
 * Builds a SmartcardProductListModel2 from two dependencies resolved out of the Koin scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListModel2

/**
 * Koin view model definition that builds [SmartcardProductListModel2] from the scope.
 */
class PurchaseSmartcardProductListViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Both lookups are typed by their constructor parameters. A missing definition makes Koin
        // throw before the model exists.
        return SmartcardProductListModel2(
            scope.get(),
            scope.get()
        )
    }
}
