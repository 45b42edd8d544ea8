/*
 * Koin factory that supplies a new TripHistoryScreenBase as the trip history screen on each call.
 * It needs nothing from the scope or the parameters.
 */
package travel.ticketless.app.activities.triphistory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trip.history.TripHistoryScreen
import app.trip.history.TripHistoryScreenBase

internal class TripHistoryScreenFactory : (Scope, ParametersHolder) -> TripHistoryScreen {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TripHistoryScreen {
        return TripHistoryScreenBase()
    }
}
