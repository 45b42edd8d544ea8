/*
 * Builds a GiftingViewModel by resolving all eleven of its constructor dependencies from the Koin
 * scope.
 */
package travel.ticketless.app.activities.purchase

import app.billing.GiftingViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin view model definition that builds [GiftingViewModel] from the scope.
 */
class PurchaseCheckoutViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Six arguments sit on their own lines and five share one line. All eleven are resolved by
        // parameter type, left to right.
        return GiftingViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
