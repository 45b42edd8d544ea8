package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sync.FavouritesSyncContext

class RouteInformationListenerFactory : Function2<Scope, ParametersHolder, FavouritesSyncContext> {

    override fun invoke(scope: Scope, params: ParametersHolder): FavouritesSyncContext {
        // Builds exactly what RouteInformationSyncContextFactory builds, bound to
        // RouteInformationActivity from this scope.
        return FavouritesSyncContext(scope.get<RouteInformationActivity>(), scope.get())
    }
}
