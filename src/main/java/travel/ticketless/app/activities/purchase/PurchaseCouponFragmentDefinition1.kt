/*
 * Builds a CouponFragment from four dependencies looked up in the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.coupon.CouponFragment

/**
 * Koin fragment definition that builds [CouponFragment] from the scope.
 */
class PurchaseCouponFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // If any lookup finds no matching definition, Koin throws before the fragment is created.
        return CouponFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
