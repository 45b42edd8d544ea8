/*
 * Creates a CustomLocationContentFragment whose single constructor dependency is looked up in the
 * given scope by type; incoming definition parameters are ignored.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment

val customLocationContentFragmentFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    CustomLocationContentFragment(
        scope.get(),
    )
}
