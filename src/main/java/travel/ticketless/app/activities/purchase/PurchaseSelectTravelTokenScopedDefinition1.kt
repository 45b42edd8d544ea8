/*
 * Builds a PelmeTorScreenBase with no constructor arguments, so the scope is not queried.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.ticketing.nav.PelmeTorScreenBase

/**
 * Koin scoped definition that builds [PelmeTorScreenBase].
 */
class PurchaseSelectTravelTokenScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Each call returns a new instance.
        return PelmeTorScreenBase(

        )
    }
}
