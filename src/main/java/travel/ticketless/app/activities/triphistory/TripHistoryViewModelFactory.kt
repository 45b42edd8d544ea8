package travel.ticketless.app.activities.triphistory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import triphistory.TripHistoryViewModel

internal class TripHistoryViewModelFactory : (Scope, ParametersHolder) -> TripHistoryViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TripHistoryViewModel {
        // All three dependencies come from the scope. Parameters are unused, so callers cannot
        // pass per-instance values.
        return TripHistoryViewModel(
            agencyDaoHolder = scope.get(),
            accountProvider = scope.get(),
            appSettingsProvider = scope.get(),
        )
    }
}
