/*
 * A Koin definition that builds the route list fragment from three lookups in the scope.
 */
package travel.ticketless.app.activities.routeList

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.routelist.GiftingCache
import app.routelist.GiftingRepository
import app.routelist.RouteListNavigator as RouteListPresenter

/**
 * Creates a [RouteListFragment] from dependencies resolved in the scope.
 */
class RouteListFragmentDefinition :
    Lambda<RouteListFragment>(2), (Scope, ParametersHolder) -> RouteListFragment {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteListFragment {
        // The locals hold a GiftingRepository, a RouteListNavigator (imported as
        // RouteListPresenter) and a GiftingCache, passed to the fragment in that order. A missing
        // definition makes get throw.
        val adapter = scope.get<GiftingRepository>()
        val presenter = scope.get<RouteListPresenter>()
        val navigator = scope.get<GiftingCache>()
        return RouteListFragment(adapter, presenter, navigator)
    }
}
