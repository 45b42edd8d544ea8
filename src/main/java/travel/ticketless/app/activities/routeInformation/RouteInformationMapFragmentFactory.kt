/*
 * Builds a RouteInformationMapFragment by filling its ten constructor arguments from the given
 * scope, each scope.get() typed by the parameter in its slot. If any type lacks a binding, Koin
 * throws before the fragment exists; params is never read.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment

class RouteInformationMapFragmentFactory : Function2<Scope, ParametersHolder, RouteInformationMapFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteInformationMapFragment {
        return RouteInformationMapFragment(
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
