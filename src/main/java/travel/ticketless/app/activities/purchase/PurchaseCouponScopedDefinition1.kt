/*
 * Builds a CouponCache2 with no constructor arguments. Neither the scope nor the parameters are
 * read.
 */
package travel.ticketless.app.activities.purchase

import coupon.CouponCache2
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin scoped definition that builds [CouponCache2].
 */
class PurchaseCouponScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Returns a new instance each time it is invoked.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return CouponCache2(

        )
    }
}
