/*
 * Returns a new AgenciesState, built with no arguments, on each call; the scope and parameters are
 * ignored.
 */
package travel.ticketless.app.activities.main

import agencies.AgenciesState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val agenciesScopedFactory =
            { scope: Scope, _: DefinitionParameters ->
                AgenciesState()
            }
