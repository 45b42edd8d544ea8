/*
 * Koin factory that creates the trip history fragment, resolving its presenter and screen settings
 * from the scope. The parameters holder is not used.
 */
package travel.ticketless.app.activities.triphistory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TripHistoryFragmentFactory : (Scope, ParametersHolder) -> TripHistoryFragment {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TripHistoryFragment {
        return TripHistoryFragment(
            presenter = scope.get(),
            settings = scope.get(),
        )
    }
}
