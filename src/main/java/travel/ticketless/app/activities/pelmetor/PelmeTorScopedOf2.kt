package travel.ticketless.app.activities.pelmetor

import app.ticketing.nav.PelmeTorScreenBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the travel token screens' error mapper, as the purchase flow's token selection builds its
 * own (PurchaseSelectTravelTokenScopedDefinition1); nothing is resolved from the scope.
 */
class PelmeTorScopedOf2: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PelmeTorScreenBase()
}
