/*
 * Constructs a FavouriteStopListFragment with its adapter factory, settings and navigator, each
 * resolved from the Koin scope.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment

internal class FavouriteStopListFragmentFactory :
    Function2<Scope, DefinitionParameters, FavouriteStopListFragment> {
  /**
   * Each scope.get() takes its type from the named constructor parameter. If that type has no
   * definition in the scope, Koin throws and the fragment is not built.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouriteStopListFragment =
      FavouriteStopListFragment(
          adapterFactory = scope.get(),
          settings = scope.get(),
          navigator = scope.get(),
      )
}
