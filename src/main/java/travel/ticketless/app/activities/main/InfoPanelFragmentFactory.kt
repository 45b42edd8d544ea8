/*
 * Returns a fresh InfoPanelFragment on every call; it needs nothing from the scope, and both
 * arguments go unused.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelFragment

class InfoPanelFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InfoPanelFragment()
}
