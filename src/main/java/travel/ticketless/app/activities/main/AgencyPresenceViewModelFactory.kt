package travel.ticketless.app.activities.main

import app.agency.AgencyPresenceViewModel
import app.config2.ClientConfigSource
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * Two scope lookups, resolved by the types of the constructor parameters. The main screen's operator tab
 * (AgencyInfoFragment, "home_operator") shows the client's default operator: nothing else on the main screen selects
 * one (AgencyInfoActivity selects the one its intent names), and nothing else reads defaultOperatorId.
 */
val agencyPresenceViewModelFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgencyPresenceViewModel(
        scope.get(),
        scope.get(),
    ).apply { select((scope.get<AppSettingsProvider>() as ClientConfigSource).client.defaultOperatorId) }
}
