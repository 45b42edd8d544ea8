package travel.ticketless.app.activities.main

import app.agency.AgencyPresenceViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * Two scope lookups, resolved by the types of the constructor parameters.
 */
val agencyPresenceViewModelFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgencyPresenceViewModel(
        scope.get(),
        scope.get(),
    )
}
