/*
 * Builds InfoPanelContentFragment, internal to the module, from ten scope.get() calls, each typed
 * by the constructor parameter in its slot. Every one of those types must therefore be bound in
 * the scope passed in; params is never read.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment

internal class InfoPanelContentFragmentFactory : Function2<Scope, ParametersHolder, InfoPanelContentFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): InfoPanelContentFragment {
        return InfoPanelContentFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
