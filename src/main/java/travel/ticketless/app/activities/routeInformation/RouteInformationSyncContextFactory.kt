package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sync.FavouritesSyncContext

class RouteInformationSyncContextFactory : Function2<Scope, ParametersHolder, FavouritesSyncContext> {

    override fun invoke(scope: Scope, params: ParametersHolder): FavouritesSyncContext {
        // RouteInformationActivity must be declared in this scope; resolving from another scope
        // throws.
        return FavouritesSyncContext(scope.get<RouteInformationActivity>(), scope.get())
    }
}
