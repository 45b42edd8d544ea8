/*
 * Creates a LanveNoFragment with its empty constructor; nothing is resolved from the scope, and
 * definition parameters are ignored.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoFragment

class LanveNoFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LanveNoFragment()
}
