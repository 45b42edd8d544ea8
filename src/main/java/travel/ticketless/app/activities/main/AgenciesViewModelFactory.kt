/*
 * Creates an AgenciesViewModel whose single dependency comes from the scope, typed by the
 * constructor parameter.
 */
package travel.ticketless.app.activities.main

import app.agencies.AgenciesViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val agenciesViewModelFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgenciesViewModel(
        scope.get(),
    )
}
