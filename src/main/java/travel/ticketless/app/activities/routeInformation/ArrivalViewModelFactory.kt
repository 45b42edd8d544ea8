/*
 * Supplies StopArrivalsViewModel to a Koin scope, in the Scope-and-ParametersHolder shape that
 * Koin uses for a definition.
 */
package travel.ticketless.app.activities.routeInformation

import app.agencyinfo.transforms.StopArrivalsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalViewModelFactory : Function2<Scope, ParametersHolder, StopArrivalsViewModel> {

    /**
     * Each bare scope.get() takes its type from the constructor parameter it fills, so eleven
     * lookups run in argument order. If any of those types has no binding, Koin throws. params is
     * unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StopArrivalsViewModel {
        return StopArrivalsViewModel(
            scope.get(), // Application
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
