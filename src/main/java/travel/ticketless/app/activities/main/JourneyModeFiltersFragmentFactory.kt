/*
 * Produces a new JourneyModeFiltersDialogFragment through its no-argument constructor and ignores
 * both the Koin scope and the definition parameters.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFiltersDialogFragment

class JourneyModeFiltersFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        JourneyModeFiltersDialogFragment()
}
