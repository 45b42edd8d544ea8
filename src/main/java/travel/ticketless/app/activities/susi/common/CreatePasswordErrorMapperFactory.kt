/*
 * Supplies a new AccountErrorMapper to Koin each time it is invoked, without resolving anything
 * from the scope.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.account.errors.AccountErrorMapper
import org.koin.core.scope.Scope

internal class CreatePasswordErrorMapperFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        return AccountErrorMapper()
    }
}
