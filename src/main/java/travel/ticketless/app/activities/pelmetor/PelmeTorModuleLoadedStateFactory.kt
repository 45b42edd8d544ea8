/*
 * A Koin definition function that returns a new PelmeTorScreenBase on each call and ignores both
 * the scope and the parameters.
 */
package travel.ticketless.app.activities.pelmetor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ticketing.nav.PelmeTorScreenBase as LoadedState

class PelmeTorModuleLoadedStateFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = LoadedState()
}
