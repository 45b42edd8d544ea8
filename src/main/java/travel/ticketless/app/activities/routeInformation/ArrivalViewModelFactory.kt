package travel.ticketless.app.activities.routeInformation

import arrivals.ArrivalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalViewModelFactory : Function2<Scope, ParametersHolder, ArrivalViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ArrivalViewModel {
        // Types come from the constructor, not from the trailing comments, so those comments must
        // be kept in step by hand.
        return ArrivalViewModel(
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
