/*
 * Builds a RouteInformationViewModel, declared in this package, from seventeen constructor
 * arguments resolved from the Koin scope.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RouteInformationViewModelFactory : Function2<Scope, ParametersHolder, RouteInformationViewModel> {

    /**
     * Every scope.get() takes its type from the constructor parameter it fills, and the lookups
     * run in argument order. A missing binding for any of them makes Koin throw; params is unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RouteInformationViewModel {
        return RouteInformationViewModel(
            scope.get(),  // ArrivalViewModel
            scope.get(),  // InfoPanelViewModel
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),  // Clock
            scope.get(),
            scope.get()
        )
    }
}
