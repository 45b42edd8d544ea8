/*
 * Koin scope factory that builds the trip history activity scope, resolving the activity, the
 * agency DAO holder and the account provider from the given scope. The parameters are ignored.
 */
package travel.ticketless.app.activities.triphistory

import navigation.TripHistoryActivityScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TripHistoryActivityScopeFactory : (Scope, ParametersHolder) -> TripHistoryActivityScope {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TripHistoryActivityScope {
        return TripHistoryActivityScope(
            activity = scope.get<TripHistoryActivity>(),
            agencyDaoHolder = scope.get(),
            accountProvider = scope.get(),
        )
    }
}
