/*
 * Builds a MapViewModel from fourteen scope lookups. They cover the application, settings, the
 * transit stop API and selector, favourites, route, vehicle and traffic repositories, store and
 * preferences, connectivity, saved trips, location and trip planning.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.MapViewModel

internal class MapViewModelFactory : Function2<Scope, DefinitionParameters, MapViewModel> {
  /**
   * Arguments are resolved top to bottom in source order, each typed by its named parameter. A
   * missing definition stops construction at that argument, and the definition parameters are
   * never consulted.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) =
      MapViewModel(
          application = scope.get(),
          settingsHost = scope.get(),
          transitStopApi = scope.get(),
          favouritesRepository = scope.get(),
          storeManagerProvider = scope.get(),
          appPreferences = scope.get(),
          connectivityMonitor = scope.get(),
          routeRepository = scope.get(),
          vehicleRepository = scope.get(),
          transitStopSelector = scope.get(),
          trafficRepository = scope.get(),
          savedTripsStore = scope.get(),
          locationProvider = scope.get(),
          tripPlannerService = scope.get(),
      )
}
