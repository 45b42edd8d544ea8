/*
 * Creates an AgencyInfoFragment from six scope lookups; construction fails if any of the six
 * inferred types lacks a definition reachable from this scope.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment

val agencyInfoFragmentFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgencyInfoFragment(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
