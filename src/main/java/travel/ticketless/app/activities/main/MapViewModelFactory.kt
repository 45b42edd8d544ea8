package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.MapViewModel

internal class MapViewModelFactory : Function2<Scope, DefinitionParameters, MapViewModel> {
  /**
   * Every argument is resolved by type from the scope, so all fourteen types must be registered
   * there; the definition parameters go unused.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) =
      MapViewModel(
          application = scope.get(),
          settings = scope.get(),
          dao = scope.get(),
          locationSource = scope.get(),
          arrivalSettings = scope.get(),
          analytics = scope.get(),
          analyticsHost = scope.get(),
          filterStore = scope.get(),
          tokenStore = scope.get(),
          activityNavigator = scope.get(),
          tokenSession = scope.get(),
          tripsNavigator = scope.get(),
          accountSession = scope.get(),
          smartcardProductMapper = scope.get(),
      )
}
