/*
 * Builds a CheckoutFragment from six dependencies resolved out of the scope. The result is
 * returned untyped as Any?.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.checkout.CheckoutFragment

/**
 * Koin fragment definition that builds [CheckoutFragment] from the scope.
 */
class PurchaseCheckoutFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The last two arguments share a line but are resolved like the rest, in constructor
        // order.
        return CheckoutFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
          scope.get(), scope.get()
        )
    }
}
