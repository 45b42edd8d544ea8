/*
 * Creates a LanveNoPanelContentFragment whose only dependency, the Coordinator, comes from the
 * Koin scope; scope.get throws if no Coordinator is bound, and definition parameters are unused.
 */
package travel.ticketless.app.activities.main

import app.lanveno.Coordinator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.lanveNo.panel.LanveNoPanelContentFragment

class LanveNoPanelContentFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LanveNoPanelContentFragment(
            coordinator = scope.get<Coordinator>(),
        )
}
