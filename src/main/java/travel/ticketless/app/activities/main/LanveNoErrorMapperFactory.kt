/*
 * Returns a new LanveNoErrorMapper on each call; the mapper takes no constructor arguments, so
 * scope and params are unused.
 */
package travel.ticketless.app.activities.main

import app.lanveno.LanveNoErrorMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

class LanveNoErrorMapperFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LanveNoErrorMapper()
}
