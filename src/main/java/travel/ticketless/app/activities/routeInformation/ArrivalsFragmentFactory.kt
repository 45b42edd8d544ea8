/*
 * Builds an ArrivalsFragment for Koin by resolving its five constructor arguments from the scope
 * in order. If any type has no definition there, Koin throws and no fragment is made.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment

class ArrivalsFragmentFactory : Function2<Scope, ParametersHolder, ArrivalsFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): ArrivalsFragment {
        return ArrivalsFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
