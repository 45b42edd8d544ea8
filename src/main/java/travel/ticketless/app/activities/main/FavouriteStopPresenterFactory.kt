/*
 * Builds a FavouriteStopPresenter with an icon manager and a coroutine config, both looked up by
 * type in the given scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import favourites.viewmodel.FavouriteStopPresenter
import org.koin.core.scope.Scope

internal class FavouriteStopPresenterFactory :
    Function2<Scope, DefinitionParameters, FavouriteStopPresenter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
      FavouriteStopPresenter(
          iconManager = scope.get(),
          coroutineConfig = scope.get(),
      )
}
