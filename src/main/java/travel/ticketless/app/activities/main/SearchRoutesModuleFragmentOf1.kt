/*
 * Builds a RouteListFragment through its constructor from three dependencies resolved by type in
 * the Koin scope.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.routelist.GiftingCache
import app.routelist.RouteListNavigator
import app.routelist.GiftingRepository
import travel.ticketless.app.activities.routeList.RouteListFragment

class SearchRoutesModuleFragmentOf1 : Function2<Scope, DefinitionParameters,
    RouteListFragment> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): RouteListFragment {
    // Whatever the variable is called, this lookup is keyed on GiftingRepository, which fills the
    // constructor's first slot.
    val params: GiftingRepository = scope.get()
    val navigator: RouteListNavigator = scope.get()
    val cache: GiftingCache = scope.get()
    return RouteListFragment(params, navigator, cache)
  }
}
