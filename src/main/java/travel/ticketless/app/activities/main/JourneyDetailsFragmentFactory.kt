/*
 * Builds a JourneyDetailsFragment from four scope bindings: AppSettingsProvider, InboxActions,
 * Coordinator and IconManager. Definition parameters are not consulted.
 */
package travel.ticketless.app.activities.main

import app.alerts.InboxActions
import app.alerts.di.IconManager
import app.lanveno.Coordinator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsFragment

class JourneyDetailsFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Resolution throws if any of the four types is unbound in this scope, so the Koin module must
     * declare all of them wherever this factory runs.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        JourneyDetailsFragment(
            configManager = scope.get<AppSettingsProvider>(),
            journeyDetailsAdapter = scope.get<InboxActions>(),
            coordinator = scope.get<Coordinator>(),
            iconManager = scope.get<IconManager>(),
        )
}
