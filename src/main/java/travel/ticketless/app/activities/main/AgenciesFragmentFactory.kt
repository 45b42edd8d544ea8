/*
 * Creates an AgenciesFragment from four scope lookups, each typed by its constructor parameter, so
 * reordering that constructor needs no change here.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.agencies.AgenciesFragment

val agenciesFragmentFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgenciesFragment(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
