/*
 * Koin factory that builds the trips view model from a repository, an account provider and
 * settings, all resolved by type from the scope. The parameters are ignored.
 */
package travel.ticketless.app.activities.triphistory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trip.history.TripsViewModel

internal class TripHistoryViewModelFactory : (Scope, ParametersHolder) -> TripsViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TripsViewModel {
        return TripsViewModel(
            repository = scope.get(),
            accountProvider = scope.get(),
            settings = scope.get(),
        )
    }
}
