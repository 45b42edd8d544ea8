package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.checkout.ProductsViewModel

/**
 * Koin view model definition that builds [ProductsViewModel] from the scope.
 */
class PurchaseProductVariantsViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Two arguments resolved by type; every call constructs a separate view model instance.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return ProductsViewModel(
            scope.get(),
            scope.get()
        )
    }
}
